// Stand-in for Tensura's Skill.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public class Skill extends ManasSkill {
    private final SkillType type;

    public Skill(SkillType type, double maxMastery) {
        super(maxMastery);
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public enum SkillType {
        COMMON, EXTRA, INTRINSIC, UNIQUE, ULTIMATE, RESISTANCE
    }
}
