/*
 * Gathers prestige helpers and held values for the Player and Quests sides. Player's methods that
 * take a ServerPlayer read that player's own data and the prestige config. Its no-argument getters
 * instead read a single static copy of one player's essence, soul grade, skill locks, boss kills
 * and level thresholds, which only the accept methods fill. Quests likewise holds the race ids and
 * each race's quest list as last accepted.
 */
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
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class STExtarsStorage {
    public static final class Player {
        private static int essence;
        private static int soulGrade;
        private static int bossKills;
        private static final Set<ResourceLocation> locked = new LinkedHashSet<>();
        private static final Set<ResourceLocation> adminLocked = new LinkedHashSet<>();
        /**
         * Empty until acceptSoulGradeLevelSync, so the no-argument getSoulGradeLevel reports 0
         * before then.
         */
        private static List<Integer> thresholds = List.of();

        /**
         * Either the player's own lock or an admin lock is enough to lock the skill.
         */
        public static boolean isSkillLocked(ServerPlayer player, ResourceLocation skillId) {
            ISTExtrasPlayer data = (ISTExtrasPlayer) player;
            return data.getLockedSkills().contains(skillId) || data.getAdminLockedSkills().contains(skillId);
        }

        public static int getSoulGradeLevel(ServerPlayer player) {
            // Uses the live config thresholds, not the held copy.
            return levelOf(((ISTExtrasPlayer) player).getSoulGrade(), getSoulGradeLevelThresholds());
        }

        public static List<Integer> getSoulGradeLevelThresholds() {
            return ConfigRegistry.getConfig(STPrestigeConfig.class).soulGradeLevelThresholds;
        }

        // Repeatable quests, done again and again, keep their base RE.
        public static int GetREBoosted(int reset, int re, QuestCategory category) {
            if (category == QuestCategory.REPEATABLE || reset <= 0) {
                return re;
            }
            double boost = ConfigRegistry.getConfig(STPrestigeConfig.class).reBoostPerReset;
            // The boost is linear: re 100, reset 2 and a reBoostPerReset of 0.1 give round(100 ×
            // 1.2) = 120. Math.round rounds halves up, and a zero or negative reset never reads
            // the config.
            return (int) Math.round(re * (1.0 + reset * boost));
        }

        public static int getReincarnationEssence() {
            return essence;
        }

        public static int getSoulGrade() {
            return soulGrade;
        }

        public static int getSoulGradeLevel() {
            return levelOf(soulGrade, thresholds);
        }

        public static Set<ResourceLocation> getLockedSkills() {
            // The live set, which acceptSync clears and refills, so a caller holding it sees later
            // syncs.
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
            // A missing number key reads as 0, so a tag without these keys zeroes essence and soul
            // grade.
            essence = tag.getInt("essence");
            soulGrade = tag.getInt("soul_grade");
            // Each lock set is replaced only when the tag holds its list, and ids that fail to
            // parse are skipped.
            STExtrasQuestStorage.read(tag, "locked", locked, ResourceLocation::tryParse);
            STExtrasQuestStorage.read(tag, "admin_locked", adminLocked, ResourceLocation::tryParse);
        }

        public static void acceptBossKills(int kills) {
            bossKills = kills;
        }

        private static int levelOf(int grade, List<Integer> levels) {
            // Counts the thresholds the grade meets or passes, so their order doesn't matter:
            // thresholds 10, 50, 100 and grade 60 give level 2, and an empty list gives 0.
            return (int) levels.stream().filter(t -> grade >= t).count();
        }
    }

    public static final class Quests {
        private static Set<ResourceLocation> raceIds = Set.of();
        private static Map<ResourceLocation, List<ResourceLocation>> raceQuests = Map.of();

        public static void acceptRaceIdsSync(Set<ResourceLocation> ids) {
            // Copied so later changes to the caller's collection don't reach in; the getters hand
            // out these copies themselves.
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
    }
}
