/*
 * Sends one player a race's lore, start or completion text from the race prestige metadata as a
 * system message, gray for lore and gold for the others.
 */
package org.dorlanor.stextras.quest.race;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;

public final class RaceMessages {
    public enum Kind {
        LORE, START, COMPLETE
    }

    public static void send(ServerPlayer player, ResourceLocation raceId, Kind kind) {
        var meta = RacePrestigeMetadataRegistry.INSTANCE.get(raceId);
        String text = meta == null ? null : switch (kind) {
            case LORE -> meta.lore;
            case START -> meta.start;
            case COMPLETE -> meta.complete;
        };
        // An unknown race, or a null or empty text, sends nothing rather than a blank line.
        if (text != null && !text.isEmpty()) {
            player.sendSystemMessage(Component.literal(text).withStyle(kind == Kind.LORE ? ChatFormatting.GRAY : ChatFormatting.GOLD));
        }
    }
}
