// Stand-in for ManasCore's ManasSkill.
package io.github.manasmods.manascore.skill.api;

public class ManasSkill {
    private final double maxMastery;

    public ManasSkill() {
        this(100);
    }

    protected ManasSkill(double maxMastery) {
        this.maxMastery = maxMastery;
    }

    public double getMaxMastery() {
        return maxMastery;
    }
}
