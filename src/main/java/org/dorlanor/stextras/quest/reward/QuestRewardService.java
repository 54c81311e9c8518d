/*
 * Pays out a finished quest: reincarnation essence boosted by the player's prestige resets,
 * experience points, and, for a race prestige quest, the race's completion once its whole pool is
 * done. The player's stored data is then sent to the client and the dirty flag cleared, so the
 * per-tick check in QuestScheduleEvents does not send it again.
 */
package org.dorlanor.stextras.quest.reward;

import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class QuestRewardService {
    public static void grant(ServerPlayer player, QuestDefinition quest) {
        ISTExtrasPlayer data = (ISTExtrasPlayer) player;
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        QuestDefinition.Rewards rewards = quest.rewards;
        if (rewards != null && rewards.re != null && rewards.re > 0) {
            // Boosted by the resets before this quest: the quest that completes a race is not boosted by it.
            int re = STExtarsStorage.Player.GetREBoosted(store.resetCount(), rewards.re, quest.category);
            data.setReincarnationEssence(data.getReincarnationEssence() + re);
        }
        if (rewards != null && rewards.xp != null && rewards.xp > 0) {
            player.giveExperiencePoints(rewards.xp);
        }
        // This reads the completed set, so the quest must already be marked completed before grant
        // runs, or the last quest of a race never completes it. An empty pool counts as all done.
        if (quest.category == QuestCategory.RACE_PRESTIGE && quest.race != null
                && RacePrestigeAssignmentService.racePool(quest.race).stream()
                .allMatch(q -> store.completed(QuestCategory.RACE_PRESTIGE).contains(q.id))) {
            store.markCompletedRace(quest.race);
        }
        STExtrasPlayerStorageSync.sendTo(player, STExtrasPlayerStorageSync.buildTagFrom(data));
        data.stextras$clearDirty();
    }
}
