// Stand-in for ManasCore's SkillEvents.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.world.entity.LivingEntity;

public interface SkillEvents {
    Event<RemoveSkillEvent> REMOVE_SKILL = EventFactory.createEventResult(RemoveSkillEvent.class);

    interface RemoveSkillEvent {
        EventResult removeSkill(ManasSkillInstance instance, LivingEntity owner, Skills storage);
    }
}
