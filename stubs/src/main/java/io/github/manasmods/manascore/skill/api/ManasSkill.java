// Stand-in for ManasCore's ManasSkill: a skill kind, named by its id in the skill registry.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.resources.ResourceLocation;

public class ManasSkill {
    private final double maxMastery;

    protected ManasSkill(double maxMastery) {
        this.maxMastery = maxMastery;
    }

    public ResourceLocation getRegistryName() {
        return SkillAPI.getSkillRegistry().getId(this);
    }

    public double getMaxMastery() {
        return maxMastery;
    }

    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }
}
