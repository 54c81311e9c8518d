// Stand-in for ManasCore's RaceAPI.
package io.github.manasmods.manascore.race.api;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;

import io.github.manasmods.manascore.race.impl.RaceStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class RaceAPI {
    private static final Map<UUID, RaceStorage> STORAGES = new HashMap<>();

    public static Registrar<ManasRace> getRaceRegistry() {
        return RegistrarManager.get("manascore").get(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "races")));
    }

    /** Kept by entity id, so a respawned player (the new owner) keeps its race. */
    public static Races getRaceFrom(LivingEntity entity) {
        RaceStorage old = STORAGES.get(entity.getUUID());
        if (old != null && old.getOwner() == entity) {
            return old;
        }
        RaceStorage storage = new RaceStorage(entity);
        if (old != null) {
            old.getRace().ifPresent(race -> storage.setRace(race, false, false));
        }
        STORAGES.put(entity.getUUID(), storage);
        return storage;
    }

    private RaceAPI() {
    }
}
