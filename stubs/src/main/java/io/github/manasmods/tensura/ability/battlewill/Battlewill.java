// Stand-in for Tensura's Battlewill: an aura art, a skill kind of its own.
package io.github.manasmods.tensura.ability.battlewill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public class Battlewill extends ManasSkill {
    public Battlewill(double maxMastery) {
        super(maxMastery);
    }
}
