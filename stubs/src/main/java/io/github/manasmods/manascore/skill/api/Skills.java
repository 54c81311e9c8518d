// Stand-in for ManasCore's Skills storage: the skills an entity has learned, by skill.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.network.api.util.Changeable;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

public final class Skills {
    private final LivingEntity owner;
    private final Map<ManasSkill, ManasSkillInstance> learned;

    Skills(LivingEntity owner, Map<ManasSkill, ManasSkillInstance> learned) {
        this.owner = owner;
        this.learned = learned;
    }

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return learned.values();
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return Optional.ofNullable(learned.get(skill));
    }

    /** False when the skill is already learned. */
    public boolean learnSkill(ManasSkill skill) {
        return learnSkill(skill.createDefaultInstance());
    }

    public boolean learnSkill(ManasSkillInstance instance) {
        return learned.putIfAbsent(instance.getSkill(), instance) == null;
    }

    /** Fires REMOVE_SKILL; the skill stays when a listener interrupts, unless a listener forces the removal. */
    public boolean forgetSkill(ManasSkill skill) {
        ManasSkillInstance instance = learned.get(skill);
        if (instance == null) {
            return false;
        }
        Changeable<Boolean> force = Changeable.of(false);
        EventResult result = SkillEvents.REMOVE_SKILL.invoker().removeSkill(instance, owner, force);
        if (result.interruptsFurtherEvaluation() && !force.get()) {
            return false;
        }
        learned.remove(skill);
        return true;
    }
}
