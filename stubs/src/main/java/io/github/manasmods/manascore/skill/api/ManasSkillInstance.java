// Stand-in for ManasCore's ManasSkillInstance: one entity's copy of a skill, with its mastery.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private double mastery;
    // Ticks until a temporary skill is taken away; -1 for a skill that stays.
    private int removeTime = -1;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public ResourceLocation getSkillId() {
        return skill.getRegistryName();
    }

    public double getMastery() {
        return mastery;
    }

    public void setMastery(double mastery) {
        this.mastery = mastery;
    }

    public double getMaxMastery() {
        return skill.getMaxMastery();
    }

    public boolean isMastered(LivingEntity entity) {
        return mastery >= getMaxMastery();
    }

    public void setRemoveTime(int removeTime) {
        this.removeTime = removeTime;
    }

    public boolean isTemporarySkill() {
        return removeTime != -1;
    }

    /** One point of mastery from using the skill, up to the maximum. A single exit, so TAIL hooks see every call. */
    public void addMasteryPoint(LivingEntity entity) {
        if (!isMastered(entity)) {
            mastery = Math.min(mastery + 1, getMaxMastery());
        }
    }
}
