/*
 * Keeps a player's race prestige quests matching their current race. When ImmediateRaceQuests is
 * on, it starts the whole pool of a race with no further evolutions. ensureForCurrentRace removes
 * other races' quests, may start and announce the pool once per race, and syncs only when asked.
 * applyRaceQuests starts only the pool quests that an event matched.
 */
package org.dorlanor.stextras.quest.assignment;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.race.RaceMessages;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class RacePrestigeAssignmentService {
    public static void ensureForCurrentRace(ServerPlayer player, boolean announce, boolean sync) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        var instance = RaceAPI.getRaceFrom(player).getRace();
        // With no race, raceId is null: quests whose race is also null stay, all others are
        // removed, and nothing is started.
        ResourceLocation raceId = instance.map(r -> RaceAPI.getRaceRegistry().getId(r.getRace())).orElse(null);
        // Iterates over a copy because store.remove changes the active set during the loop.
        for (ResourceLocation id : new ArrayList<>(store.activeAll())) {
            QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
            if (q != null && q.category == QuestCategory.RACE_PRESTIGE && !Objects.equals(q.race, raceId)) {
                store.remove(id);
            }
        }
        // Only a final race the player has not completed gets its pool. The instance is present
        // whenever raceId is non-null, so get() succeeds here.
        if (raceId != null && ConfigRegistry.getConfig(STPrestigeConfig.class).ImmediateRaceQuests
                && !store.hasCompletedRace(raceId) && instance.get().getNextEvolutions(player).isEmpty()) {
            List<QuestDefinition> pool = racePool(raceId);
            pool.forEach(store::activateUnlessCompleted);
            // The start message goes out once per race, is tracked in the store, and is sent only
            // if the pool has quests.
            if (announce && !pool.isEmpty() && !store.hasStartedRaceMessage(raceId)) {
                RaceMessages.send(player, raceId, RaceMessages.Kind.START);
                store.markStartedRaceMessage(raceId);
            }
        }
        // A sync is sent only if something marked the store dirty, and the flag is cleared after
        // sending.
        if (sync && store.isDirty()) {
            STExtrasQuestSync.sendTo(player, store.toNet());
            store.clearDirty();
        }
    }

    public static void applyRaceQuests(ServerPlayer player, STExtrasQuestStorage store, List<QuestDefinition> racePool,
                                       Set<ResourceLocation> matchingIds, int amount) {
        // An amount of zero or less starts nothing. Otherwise each pool quest whose id is in
        // matchingIds starts unless already completed. Example: pool {a, b, c}, matchingIds {b,
        // d}, amount 3 starts only b.
        if (amount > 0) {
            racePool.stream().filter(q -> matchingIds.contains(q.id)).forEach(store::activateUnlessCompleted);
        }
    }

    public static List<QuestDefinition> racePool(ResourceLocation raceId) {
        // Filters by q.race, so a race with no quests gets an empty list, and toList returns it
        // unmodifiable.
        return QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream().filter(q -> raceId.equals(q.race)).toList();
    }
}
