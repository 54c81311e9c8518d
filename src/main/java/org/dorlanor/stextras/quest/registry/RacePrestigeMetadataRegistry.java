/*
 * Loads per-race prestige texts (lore, start and completion) once from the bundled
 * data/stextras/race_prestige.json, keyed by race id in file order. RaceMessages reads them by id,
 * and getAllRaceIds lists the races. Entries without a race are skipped, and a later entry for the
 * same race replaces the earlier one.
 */
package org.dorlanor.stextras.quest.registry;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class RacePrestigeMetadataRegistry {
    public static final RacePrestigeMetadataRegistry INSTANCE = new RacePrestigeMetadataRegistry();

    private final Map<ResourceLocation, RaceMeta> races = new LinkedHashMap<>();

    private RacePrestigeMetadataRegistry() {
        List<RaceMeta> list = QuestRegistry.GSON.fromJson(QuestRegistry.openData("race_prestige.json"),
                new TypeToken<List<RaceMeta>>() { }.getType());
        for (RaceMeta meta : list) {
            if (meta.race != null) {
                races.put(meta.race, meta);
            }
        }
    }

    public Set<ResourceLocation> getAllRaceIds() {
        return races.keySet();
    }

    public RaceMeta get(ResourceLocation raceId) {
        return races.get(raceId);
    }

    public static class RaceMeta {
        public ResourceLocation race;
        public String lore;
        public String start;
        public String complete;
    }
}
