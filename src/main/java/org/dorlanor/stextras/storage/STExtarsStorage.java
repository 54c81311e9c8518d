package org.dorlanor.stextras.storage;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;

/**
 * Static access to the mod's player data: the server forms take a ServerPlayer and read its own data; the
 * forms without one read the client's copy, filled by the syncs.
 */
public final class STExtarsStorage {
    public static final class Player {
        private static int essence;
        private static int soulGrade;
        private static int bossKills;
        private static final Set<ResourceLocation> locked = new LinkedHashSet<>();
        private static final Set<ResourceLocation> adminLocked = new LinkedHashSet<>();
        private static List<Integer> thresholds = List.of();

        public static boolean isSkillLocked(ServerPlayer player, ResourceLocation skillId) {
            ISTExtrasPlayer data = (ISTExtrasPlayer) player;
            return data.getLockedSkills().contains(skillId) || data.getAdminLockedSkills().contains(skillId);
        }

        public static int getSoulGradeLevel(ServerPlayer player) {
            return levelOf(((ISTExtrasPlayer) player).getSoulGrade(), getSoulGradeLevelThresholds());
        }

        public static List<Integer> getSoulGradeLevelThresholds() {
            return ConfigRegistry.getConfig(STPrestigeConfig.class).soulGradeLevelThresholds;
        }

        /** Repeatable quests, which can be done again and again, keep their base RE. */
        public static int GetREBoosted(int reset, int re, QuestCategory category) {
            if (category == QuestCategory.REPEATABLE || reset <= 0) {
                return re;
            }
            double boost = ConfigRegistry.getConfig(STPrestigeConfig.class).reBoostPerReset;
            return (int) Math.round(re * (1.0 + reset * boost));
        }

        public static int getReincarnationEssence() {
            return essence;
        }

        public static int getSoulGrade() {
            return soulGrade;
        }

        /** How many of the synced thresholds the client's soul grade has reached. */
        public static int getSoulGradeLevel() {
            return levelOf(soulGrade, thresholds);
        }

        public static Set<ResourceLocation> getLockedSkills() {
            return locked;
        }

        public static Set<ResourceLocation> getAdminLockedSkills() {
            return adminLocked;
        }

        public static boolean isSkillLocked(ResourceLocation skillId) {
            return locked.contains(skillId) || adminLocked.contains(skillId);
        }

        public static boolean isSkillValid(ResourceLocation skillId) {
            return SkillAPI.getSkillRegistry().contains(skillId);
        }

        public static int getBossKills() {
            return bossKills;
        }

        public static void acceptSoulGradeLevelSync(List<Integer> levels) {
            thresholds = List.copyOf(levels);
        }

        public static void acceptSync(CompoundTag tag) {
            essence = tag.getInt("essence");
            soulGrade = tag.getInt("soul_grade");
            locked.clear();
            STExtrasPlayerStorageSync.readIds(tag.getList("locked", 8), locked);
            adminLocked.clear();
            STExtrasPlayerStorageSync.readIds(tag.getList("admin_locked", 8), adminLocked);
        }

        public static void acceptBossKills(int kills) {
            bossKills = kills;
        }

        private static int levelOf(int grade, List<Integer> levels) {
            return (int) levels.stream().filter(t -> grade >= t).count();
        }

        private Player() {
        }
    }

    /** The client's copy of the race data: races with prestige quests and each race's quest ids. */
    public static final class Quests {
        private static Set<ResourceLocation> raceIds = Set.of();
        private static Map<ResourceLocation, List<ResourceLocation>> raceQuests = Map.of();

        public static void acceptRaceIdsSync(Set<ResourceLocation> ids) {
            raceIds = new LinkedHashSet<>(ids);
        }

        public static void acceptRaceQuestsSync(Map<ResourceLocation, List<ResourceLocation>> quests) {
            raceQuests = new LinkedHashMap<>(quests);
        }

        public static Set<ResourceLocation> getRaceIds() {
            return raceIds;
        }

        public static Map<ResourceLocation, List<ResourceLocation>> getRaceQuests() {
            return raceQuests;
        }

        private Quests() {
        }
    }

    private STExtarsStorage() {
    }
}
