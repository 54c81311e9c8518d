// Stand-in for ManasCore's ManasSkill: a registered skill; its instances are learned by entities.
package io.github.manasmods.manascore.skill.api;

public class ManasSkill {
    public double getMaxMastery() {
        return 100;
    }
}
