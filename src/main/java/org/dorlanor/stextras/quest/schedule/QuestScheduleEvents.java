/*
 * Keeps the server's daily and weekly quest picks for the current UTC date and announces when they
 * change. Each server tick calls rollTo with today's date. A different day string builds a new
 * snapshot and fires SYNC, whose listener from init reassigns and resyncs every online player. The
 * same tick also pushes stored data to any player whose dirty flag is set.
 */
package org.dorlanor.stextras.quest.schedule;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.events.common.TickEvent;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.handler.ServerHooks;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;

public final class QuestScheduleEvents {
    public static final int DAILY_COUNT = 2;

    public static final Event<Sync> SYNC = EventFactory.createLoop(Sync.class);

    /**
     * Built lazily by current; only rollTo replaces it.
     */
    private static Snapshot current;

    public interface Sync {
        // isMaster: the week moved on too.
        void onSync(MinecraftServer server, Snapshot snapshot, boolean isMaster);
    }

    public record Snapshot(String day, String week, List<ResourceLocation> daily, List<ResourceLocation> weekly) {
        public static Snapshot of(LocalDate date) {
            String day = date.toString();
            // Uses the ISO week-based year and the unpadded week number: week 7 of week-based year
            // Y gives "Y-W7". Days at a year's edge can fall in the neighbouring week-based year.
            String week = date.get(IsoFields.WEEK_BASED_YEAR) + "-W" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            return new Snapshot(day, week, pick(QuestCategory.DAILY, day, DAILY_COUNT), pick(QuestCategory.WEEKLY, week, 1));
        }

        /**
         * Here and in quests, every category other than DAILY gets the week side.
         */
        public String period(QuestCategory category) {
            return category == QuestCategory.DAILY ? day : week;
        }

        public List<ResourceLocation> quests(QuestCategory category) {
            return category == QuestCategory.DAILY ? daily : weekly;
        }

        private static List<ResourceLocation> pick(QuestCategory category, String period, int count) {
            // The draw also depends on registry order, so reordering quests.json changes a
            // period's picks.
            List<ResourceLocation> pool = new ArrayList<>(QuestRegistry.INSTANCE.byCategory(category).stream().map(q -> q.id).toList());
            // Seeded by the period: every player and restart in it gets the same quests.
            Collections.shuffle(pool, new Random(period.hashCode()));
            // With fewer quests than count this returns all of them, and with none an empty list;
            // the result cannot be modified.
            return List.copyOf(pool.subList(0, Math.min(count, pool.size())));
        }
    }

    public static void init() {
        TickEvent.SERVER_POST.register(QuestScheduleEvents::tick);
        // Online players get the new quests at once, not at their next join.
        SYNC.register((server, snapshot, isMaster) -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(server, player);
                ServerHooks.syncAllToClient(player);
            }
        });
    }

    public static Snapshot current() {
        if (current == null) {
            current = Snapshot.of(LocalDate.now(ZoneOffset.UTC));
        }
        return current;
    }

    public static void rollTo(MinecraftServer server, LocalDate date) {
        Snapshot before = current();
        // Only the day is compared, so a week change always comes with a day change. An earlier
        // date rolls too, and isMaster compares against the snapshot being replaced.
        if (!date.toString().equals(before.day())) {
            current = Snapshot.of(date);
            SYNC.invoker().onSync(server, current, !current.week().equals(before.week()));
        }
    }

    private static void tick(MinecraftServer server) {
        rollTo(server, LocalDate.now(ZoneOffset.UTC));
        // Changes made outside a sync, such as an admin's lock, reach the client within a tick.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (((ISTExtrasPlayer) player).stextras$isDirty()) {
                ServerHooks.syncAllToClient(player);
            }
        }
    }
}
