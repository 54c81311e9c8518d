// Stand-in for ManasCore's SkillAPI: the skill registry and each entity's skill storage.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrarManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SkillAPI {
    private static final Registrar<ManasSkill> REGISTRY = RegistrarManager.get("manascore")
            .get(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "skills")));
    // Keyed by UUID, so the skills outlive respawn and rejoin as the game's saved data does.
    private static final Map<UUID, Map<ManasSkill, ManasSkillInstance>> STORAGE = new HashMap<>();

    public static Registrar<ManasSkill> getSkillRegistry() {
        return REGISTRY;
    }

    public static Skills getSkillsFrom(LivingEntity entity) {
        return new Skills(entity, STORAGE.computeIfAbsent(entity.getUUID(), id -> new LinkedHashMap<>()));
    }
}
