// Stand-in for ManasCore's SkillAPI.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SkillAPI {
    private static final Map<UUID, Skills> STORAGES = new HashMap<>();

    public static Registrar<ManasSkill> getSkillRegistry() {
        return RegistrarManager.get("manascore").get(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "skills")));
    }

    /** Kept by entity id, so a respawned player (the new owner) keeps its skills. */
    public static Skills getSkillsFrom(LivingEntity entity) {
        Skills storage = STORAGES.computeIfAbsent(entity.getUUID(), id -> new Skills());
        storage.owner = entity;
        return storage;
    }

    private SkillAPI() {
    }
}
