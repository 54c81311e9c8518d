// Stand-in for ManasCore's ManasSkillInstance.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private double mastery;
    private boolean temporary;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public ResourceLocation getSkillId() {
        return SkillAPI.getSkillRegistry().getId(skill);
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

    public boolean isMastered(LivingEntity owner) {
        return mastery >= getMaxMastery();
    }

    public boolean isTemporarySkill() {
        return temporary;
    }

    public void setTemporarySkill(boolean temporary) {
        this.temporary = temporary;
    }

    /** One point of mastery from using the skill, up to the maximum. */
    public void addMasteryPoint(LivingEntity owner) {
        if (!isMastered(owner)) {
            mastery = Math.min(getMaxMastery(), mastery + 1);
        }
    }
}
