// Stand-in for Tensura's ReincarnationMenu.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import net.minecraft.world.entity.player.Player;

public class ReincarnationMenu {
    public static void setRace(Player player, ManasRace race, boolean resetEP, boolean grantUnique) {
        RaceAPI.getRaceFrom(player).setRace(race.createDefaultInstance(), false, false);
    }
}
