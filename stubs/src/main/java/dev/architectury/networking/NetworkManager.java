// Stand-in for Architectury's NetworkManager.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super FriendlyByteBuf, ?>> S2C_TYPES = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, NetworkReceiver<?>> CLIENT_RECEIVERS = new HashMap<>();

    public enum Side {
        S2C
    }

    public static Side s2c() {
        return Side.S2C;
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec) {
        // NeoForge refuses a payload id registered twice.
        if (S2C_TYPES.putIfAbsent(type, codec) != null) {
            throw new IllegalStateException("Cannot register payload " + type.id() + " as it is already registered");
        }
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        if (side == Side.S2C) {
            registerS2CPayloadType(type, codec);
            CLIENT_RECEIVERS.put(type, receiver);
        }
    }

    /** Encodes with the registered codec and, if the player is this JVM's client, decodes and delivers there. */
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<? super FriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<? super FriendlyByteBuf, CustomPacketPayload>) S2C_TYPES.get(payload.type());
        if (codec == null) {
            throw new IllegalArgumentException("Unknown message type " + payload.type().id());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        Player client = Minecraft.getInstance().player;
        NetworkReceiver<CustomPacketPayload> receiver = (NetworkReceiver<CustomPacketPayload>) CLIENT_RECEIVERS.get(payload.type());
        // No packet is sent, so any player but this JVM's client gets nothing.
        if (client != null && receiver != null && client.getUUID().equals(player.getUUID())) {
            CustomPacketPayload decoded = (CustomPacketPayload) codec.decode(buf);
            receiver.receive(decoded, new PacketContext() {
                @Override
                public void queue(Runnable task) {
                    // Runs at once on the calling thread; Architectury hands the task to the game
                    // thread.
                    task.run();
                }
            });
        }
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        void queue(Runnable task);
    }

    private NetworkManager() {
    }
}
