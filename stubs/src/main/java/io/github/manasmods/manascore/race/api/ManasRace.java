// Stand-in for ManasCore's ManasRace: a race, named by its registry id, with the races it can evolve into.
package io.github.manasmods.manascore.race.api;

import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ManasRace {
    // Ids, not races: an evolution may be registered after the race that leads to it.
    private final List<ResourceLocation> nextEvolutions;

    public ManasRace(ResourceLocation... nextEvolutions) {
        this.nextEvolutions = List.of(nextEvolutions);
    }

    public ResourceLocation getRegistryName() {
        return RaceAPI.getRaceRegistry().getId(this);
    }

    public List<ManasRace> getNextEvolutions(Player player) {
        return nextEvolutions.stream().map(RaceAPI.getRaceRegistry()::get).filter(Objects::nonNull).toList();
    }
}
