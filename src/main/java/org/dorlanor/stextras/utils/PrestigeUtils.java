/*
 * Prestige helpers for a server player. applyPrestigeQuests assigns the quests for the player's
 * current race, sends the player's data to the client, and only then fires the prestige event.
 * getBossKillCount adds up the player's kill statistic over every entity type in the c:bosses tag,
 * returning 0 when that tag is empty or absent.
 */
package org.dorlanor.stextras.utils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.handler.ServerHooks;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;

public final class PrestigeUtils {
    private static final TagKey<EntityType<?>> BOSSES =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("c", "bosses"));

    public static void applyPrestigeQuests(ServerPlayer player) {
        RacePrestigeAssignmentService.ensureForCurrentRace(player, true, false);
        ServerHooks.syncAllToClient(player);
        STPlayerEvents.firePrestige(player);
    }

    public static int getBossKillCount(ServerPlayer player) {
        return getBossKillCount(player, null);
    }

    /** The game counts a kill after its death event, so a count sent at a death adds the entity dying then. */
    public static int getBossKillCount(ServerPlayer player, Entity dying) {
        int kills = 0;
        for (var type : BuiltInRegistries.ENTITY_TYPE.getTagOrEmpty(BOSSES)) {
            kills += player.getStats().getValue(Stats.ENTITY_KILLED, type.value());
            // Two recorded kills of a boss type plus a dying entity of that type give 3; a dying
            // non-boss adds nothing.
            if (dying != null && dying.getType() == type.value()) {
                kills++;
            }
        }
        return kills;
    }
}
