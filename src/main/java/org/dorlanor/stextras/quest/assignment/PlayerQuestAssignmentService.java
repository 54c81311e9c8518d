/*
 * Brings a server player's quest store in line with the registry and the current schedule.
 * setupQuests runs the full sequence: drop active ids that are no longer defined, start required
 * quests, match the daily and weekly periods, apply repeatables, then race prestige quests with
 * announcements but no sync.
 */
package org.dorlanor.stextras.quest.assignment;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class PlayerQuestAssignmentService {
    public static void setupQuests(MinecraftServer server, ServerPlayer player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Pruning first means the later steps work only on quests the registry defines.
        store.activeAll().removeIf(id -> QuestRegistry.INSTANCE.byId(id) == null);
        QuestRegistry.INSTANCE.byCategory(QuestCategory.REQUIRED).forEach(store::activateUnlessCompleted);
        ensurePlayerMatchesSchedule(server, player);
        RepeatableQuestService.ensureRepeatablesApplied(player);
        RacePrestigeAssignmentService.ensureForCurrentRace(player, true, false);
    }

    public static void ensurePlayerMatchesSchedule(MinecraftServer server, ServerPlayer player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        var schedule = QuestScheduleEvents.current();
        for (QuestCategory category : new QuestCategory[]{QuestCategory.DAILY, QuestCategory.WEEKLY}) {
            String period = schedule.period(category);
            // A category resets only when the stored period differs from the schedule's. A store
            // with no period yet differs too, so a fresh player gets the current set. Old quests
            // are cleared and the scheduled ones started before the period is stored, so a second
            // call in the same period changes nothing.
            if (!period.equals(store.period(category))) {
                store.clearCategory(category);
                schedule.quests(category).forEach(store::activate);
                store.setPeriod(category, period);
            }
        }
    }

    /**
     * Announces a race start, but leaves syncing to the caller's flag.
     */
    public static void ensureRacePrestigeForCurrentRace(ServerPlayer player, boolean sync) {
        RacePrestigeAssignmentService.ensureForCurrentRace(player, true, sync);
    }
}
