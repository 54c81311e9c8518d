// Stand-in for Tensura's Battlewill.
package io.github.manasmods.tensura.ability.battlewill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public class Battlewill extends ManasSkill {
}
