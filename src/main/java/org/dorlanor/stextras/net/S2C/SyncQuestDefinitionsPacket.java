/*
 * Sends the server's full quest definition list to a client, where it is passed to
 * QuestRegistry.INSTANCE.accept.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import java.io.StringReader;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

public record SyncQuestDefinitionsPacket(List<QuestDefinition> quests) implements CustomPacketPayload {
    public static final Type<SyncQuestDefinitionsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("stextras", "sync_quest_definitions"));
    /**
     * Definitions travel as one JSON string: toJson on the server, parse on the client. Any field
     * that the JSON form leaves out is lost on the wire.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncQuestDefinitionsPacket> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeUtf(QuestRegistry.toJson(payload.quests())),
            buf -> new SyncQuestDefinitionsPacket(QuestRegistry.parse(new StringReader(buf.readUtf()))));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (payload, context) -> context.queue(() -> QuestRegistry.INSTANCE.accept(payload.quests())));
    }

    public static void sendToPlayer(ServerPlayer player) {
        // A copy of the registry's current list is sent, so later registry changes do not alter a
        // packet that is already built.
        NetworkManager.sendToPlayer(player, new SyncQuestDefinitionsPacket(List.copyOf(QuestRegistry.INSTANCE.all())));
    }
}
