// Stand-in for ManasCore's SkillEvents: the skill removal event; a listener that interrupts keeps the skill.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.network.api.util.Changeable;

import net.minecraft.world.entity.LivingEntity;

public final class SkillEvents {
    public static final Event<RemoveSkillEvent> REMOVE_SKILL = EventFactory.createEventResult(RemoveSkillEvent.class);

    @FunctionalInterface
    public interface RemoveSkillEvent {
        EventResult removeSkill(ManasSkillInstance skillInstance, LivingEntity owner, Changeable<Boolean> forceRemove);
    }
}
