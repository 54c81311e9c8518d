// Stand-in for ManasCore's RaceAPI: the race registry and each player's race storage.
package io.github.manasmods.manascore.race.api;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class RaceAPI {
    private static final Registrar<ManasRace> REGISTRY = RegistrarManager.get("manascore")
            .get(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "races")));
    // Keyed by UUID, so the race outlives respawn and rejoin as the game's saved data does.
    private static final Map<UUID, ManasRaceInstance> STORAGE = new HashMap<>();

    public static Registrar<ManasRace> getRaceRegistry() {
        return REGISTRY;
    }

    public static Races getRaceFrom(Player player) {
        return new Races(player, STORAGE);
    }
}
