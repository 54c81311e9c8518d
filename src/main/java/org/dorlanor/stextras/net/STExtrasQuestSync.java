/*
 * Carries quest and race-prestige data from server to client as one NBT compound. On the server,
 * attachRaceData adds three things to an optional quest tag before sendTo sends it: the registered
 * race ids, the race prestige quest ids grouped by race, and the soul-grade level thresholds. The
 * client receiver handles the same tag on the client thread. It hands the whole tag to the local
 * player's client quest store, then passes each race section on to STExtarsStorage only when that
 * section is present and non-empty.
 */
package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

/**
 * The whole payload is a single CompoundTag, so the stream codec only writes and reads it as NBT.
 */
public record STExtrasQuestSync(CompoundTag data) implements CustomPacketPayload {
    public static final Type<STExtrasQuestSync> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("stextras", "sync_quests"));
    /**
     * These three keys are shared by attachRaceData and the client readers; renaming one side
     * alone would make the client see an empty section.
     */
    private static final String KEY_RACE_IDS = "race_ids";
    private static final String KEY_RACE_QUESTS = "race_quests";
    private static final String KEY_SOUL_GRADE_LEVELS = "soul_grade_levels";

    public static final StreamCodec<FriendlyByteBuf, STExtrasQuestSync> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> buf.writeNbt(payload.data()),
                    (buf) -> new STExtrasQuestSync(buf.readNbt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Registers the payload type and codec for server-to-client use through STNetworkCompat.
     */
    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC, (payload, context) -> {
            CompoundTag nbt = payload.data();
            // context.queue defers the work to the client thread, since this code touches the
            // local player and client storage.
            context.queue(() -> {
                LocalPlayer p = Minecraft.getInstance().player;
                // If the local player is null or does not implement ClientSTExtrasQuests, the
                // quest part is skipped, but the race sections below are still applied.
                if (p instanceof ClientSTExtrasQuests c) {
                    c.stextras$clientQuests().fromNet(nbt);
                }
                Set<ResourceLocation> ids = readRaceIds(nbt);
                // An empty section is not forwarded, so a packet without that data, or built from
                // empty registries, leaves whatever the client stored before.
                if (!ids.isEmpty()) {
                    STExtarsStorage.Quests.acceptRaceIdsSync(ids);
                }
                Map<ResourceLocation, List<ResourceLocation>> rq = readRaceQuests(nbt);
                if (!rq.isEmpty()) {
                    STExtarsStorage.Quests.acceptRaceQuestsSync(rq);
                }
                List<Integer> levels = readSoulGradeLevels(nbt);
                if (!levels.isEmpty()) {
                    STExtarsStorage.Player.acceptSoulGradeLevelSync(levels);
                }
            });
        });
    }

    public static void sendTo(ServerPlayer player, CompoundTag nbt) {
        NetworkManager.sendToPlayer(player, new STExtrasQuestSync(nbt));
    }

    public static CompoundTag attachRaceData(CompoundTag base) {
        // base is copied, so the caller's tag is left unchanged, and null is treated as an empty
        // tag. Any entries under the three race keys already in base are replaced by the puts
        // below.
        CompoundTag out = base == null ? new CompoundTag() : base.copy();

        ListTag idList = new ListTag();
        for (ResourceLocation id : RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds()) {
            idList.add(StringTag.valueOf(id.toString()));
        }
        out.put(KEY_RACE_IDS, idList);

        CompoundTag raceQuests = new CompoundTag();
        List<QuestDefinition> allRaceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE);
        // Groups race prestige quests by race and skips quests with no race. LinkedHashMap keeps
        // races in first-seen order, and each list keeps registry order. For example, quests
        // A(r1), B(r2), C(r1) become {r1: [A, C], r2: [B]}.
        Map<ResourceLocation, List<ResourceLocation>> grouped =
                allRaceQuests.stream()
                        .filter(q -> q.race != null)
                        .collect(Collectors.groupingBy(
                                q -> q.race,
                                LinkedHashMap::new,
                                Collectors.mapping(q -> q.id, Collectors.toList())
                        ));
        for (var e : grouped.entrySet()) {
            ListTag qList = new ListTag();
            for (ResourceLocation qid : e.getValue()) {
                qList.add(StringTag.valueOf(qid.toString()));
            }
            // Race ids are stored as compound keys in their string form; the client parses them
            // back with tryParse.
            raceQuests.put(e.getKey().toString(), qList);
        }
        out.put(KEY_RACE_QUESTS, raceQuests);

        // Thresholds are written as an int list in the order the storage returns them, and
        // readSoulGradeLevels keeps that order.
        ListTag soulGradeLevels = new ListTag();
        for (int threshold : STExtarsStorage.Player.getSoulGradeLevelThresholds()) {
            soulGradeLevels.add(IntTag.valueOf(threshold));
        }
        out.put(KEY_SOUL_GRADE_LEVELS, soulGradeLevels);

        return out;
    }

    public static void sendWithRaceIds(ServerPlayer player, CompoundTag questNbt) {
        sendTo(player, attachRaceData(questNbt));
    }

    public static void sendRaceDataOnly(ServerPlayer player) {
        // Sends only the race sections on an otherwise empty tag; the client still passes that tag
        // to fromNet.
        sendTo(player, attachRaceData(new CompoundTag()));
    }

    private static Set<ResourceLocation> readRaceIds(CompoundTag nbt) {
        // The result is empty when the key is missing or not a list. Entries that do not parse are
        // dropped, and the LinkedHashSet removes duplicates while keeping order.
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (nbt == null || !nbt.contains(KEY_RACE_IDS, Tag.TAG_LIST)) {
            return out;
        }
        // Reading with TAG_STRING yields an empty list if the stored list holds another element
        // type.
        ListTag list = nbt.getList(KEY_RACE_IDS, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.tryParse(list.getString(i));
            if (id != null) {
                out.add(id);
            }
        }
        return out;
    }

    private static Map<ResourceLocation, List<ResourceLocation>> readRaceQuests(CompoundTag nbt) {
        Map<ResourceLocation, List<ResourceLocation>> out = new LinkedHashMap<>();
        if (nbt == null || !nbt.contains(KEY_RACE_QUESTS, Tag.TAG_COMPOUND)) {
            return out;
        }
        CompoundTag byRace = nbt.getCompound(KEY_RACE_QUESTS);
        for (String key : byRace.getAllKeys()) {
            // A race key that does not parse is skipped together with its quests. A race whose
            // list is empty or wholly unparseable is still kept, with an empty list.
            ResourceLocation raceId = ResourceLocation.tryParse(key);
            if (raceId == null) {
                continue;
            }
            ListTag list = byRace.getList(key, Tag.TAG_STRING);
            List<ResourceLocation> quests = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                ResourceLocation qid = ResourceLocation.tryParse(list.getString(i));
                if (qid != null) {
                    quests.add(qid);
                }
            }
            out.put(raceId, quests);
        }
        return out;
    }

    private static List<Integer> readSoulGradeLevels(CompoundTag nbt) {
        List<Integer> out = new ArrayList<>();
        if (nbt == null || !nbt.contains(KEY_SOUL_GRADE_LEVELS, Tag.TAG_LIST)) {
            return out;
        }
        // Reading with TAG_INT means a list of any other element type reads as empty, and the
        // client then keeps its previous thresholds.
        ListTag list = nbt.getList(KEY_SOUL_GRADE_LEVELS, Tag.TAG_INT);
        for (int i = 0; i < list.size(); i++) {
            out.add(list.getInt(i));
        }
        return out;
    }
}
