// Stand-in for Tensura's mod class: registers its game rule, races and skills when the loader constructs it.
package io.github.manasmods.tensura;

import io.github.manasmods.tensura.registry.race.TensuraRaces;
import io.github.manasmods.tensura.registry.skill.TensuraSkills;
import io.github.manasmods.tensura.world.TensuraGameRules;

import net.neoforged.fml.common.Mod;

@Mod("tensura")
public final class Tensura {
    public Tensura() {
        TensuraGameRules.register();
        TensuraRaces.register();
        TensuraSkills.register();
    }
}
