/*
 * Server-to-client payload carrying a player's stextras data as one NBT compound. buildTagFrom
 * makes that compound, which the server also uses as the base of its save data. The client passes
 * it to STExtarsStorage.Player.acceptSync.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public record STExtrasPlayerStorageSync(CompoundTag data) implements CustomPacketPayload {
    public static final Type<STExtrasPlayerStorageSync> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("stextras", "sync_player_storage"));
    public static final StreamCodec<FriendlyByteBuf, STExtrasPlayerStorageSync> STREAM_CODEC =
            StreamCodec.of((buf, payload) -> buf.writeNbt(payload.data()), buf -> new STExtrasPlayerStorageSync(buf.readNbt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        // Applied on the client's main thread via queue.
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC,
                (payload, context) -> context.queue(() -> STExtarsStorage.Player.acceptSync(payload.data())));
    }

    public static void sendTo(ServerPlayer player, CompoundTag tag) {
        NetworkManager.sendToPlayer(player, new STExtrasPlayerStorageSync(tag));
    }

    /**
     * The keys essence, soul_grade, locked and admin_locked are the ones ServerPlayerMixin reads
     * on load, so renaming one here breaks existing saves unless the reader changes with it. Quest
     * data is not included; saving adds it separately.
     */
    public static CompoundTag buildTagFrom(ISTExtrasPlayer data) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("essence", data.getReincarnationEssence());
        tag.putInt("soul_grade", data.getSoulGrade());
        tag.put("locked", STExtrasQuestStorage.list(data.getLockedSkills()));
        tag.put("admin_locked", STExtrasQuestStorage.list(data.getAdminLockedSkills()));
        return tag;
    }
}
