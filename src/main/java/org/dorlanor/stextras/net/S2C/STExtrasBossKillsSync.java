/*
 * Server-to-client payload carrying one boss kill count. It is sent with sendTo and given on the
 * client to STExtarsStorage.Player.acceptBossKills.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.storage.STExtarsStorage;

public record STExtrasBossKillsSync(int kills) implements CustomPacketPayload {
    public static final Type<STExtrasBossKillsSync> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("stextras", "sync_boss_kills"));
    /**
     * The count is a VarInt: 0 to 127 take one byte, and 128 takes two.
     */
    public static final StreamCodec<FriendlyByteBuf, STExtrasBossKillsSync> STREAM_CODEC =
            StreamCodec.of((buf, payload) -> buf.writeVarInt(payload.kills()), buf -> new STExtrasBossKillsSync(buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Must run on both sides before any packet is sent; on a client it does nothing, as
     * STNetworkCompat shows.
     */
    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        // The handler queues the update onto the client's main thread rather than applying it
        // where the packet arrives.
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (payload, context) -> context.queue(() -> STExtarsStorage.Player.acceptBossKills(payload.kills())));
    }

    public static void sendTo(ServerPlayer player, int kills) {
        NetworkManager.sendToPlayer(player, new STExtrasBossKillsSync(kills));
    }
}
