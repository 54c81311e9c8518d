// Stand-in for ManasCore's ManasRaceInstance.
package io.github.manasmods.manascore.race.api;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ManasRaceInstance {
    private final ManasRace race;

    public ManasRaceInstance(ManasRace race) {
        this.race = race;
    }

    public ManasRace getRace() {
        return race;
    }

    public List<ManasRace> getNextEvolutions(Player player) {
        return race.getNextEvolutions(player);
    }
}
