// Stand-in for ManasCore's ManasRace.
package io.github.manasmods.manascore.race.api;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ManasRace {
    private final List<ResourceLocation> evolutions;

    public ManasRace(ResourceLocation... evolutions) {
        this.evolutions = List.of(evolutions);
    }

    public ManasRaceInstance createDefaultInstance() {
        return new ManasRaceInstance(this);
    }

    public ResourceLocation getRegistryName() {
        return RaceAPI.getRaceRegistry().getId(this);
    }

    public List<ManasRace> getNextEvolutions(Player player) {
        return evolutions.stream().map(RaceAPI.getRaceRegistry()::get).toList();
    }
}
