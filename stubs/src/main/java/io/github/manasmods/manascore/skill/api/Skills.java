// Stand-in for ManasCore's per-entity skill storage.
package io.github.manasmods.manascore.skill.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class Skills {
    LivingEntity owner;
    private final Map<ManasSkill, ManasSkillInstance> learned = new LinkedHashMap<>();

    public boolean learnSkill(ManasSkillInstance instance) {
        return learned.putIfAbsent(instance.getSkill(), instance) == null;
    }

    /** False when a listener interrupted the removal and the skill stays. */
    public boolean forgetSkill(ManasSkill skill) {
        ManasSkillInstance instance = learned.get(skill);
        if (instance == null || SkillEvents.REMOVE_SKILL.invoker().removeSkill(instance, owner, this).interruptsFurtherEvaluation()) {
            return false;
        }
        learned.remove(skill);
        return true;
    }
}
