package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class STNetworkCompat {
    // The server needs the codec to send; the client's receiver registers its own.
    public static <T extends CustomPacketPayload> void registerS2CType(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec) {
        NetworkManager.registerS2CPayloadType(type, codec);
    }
}
