package org.dorlanor.stextras.storage.quest;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

import static org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync.idList;
import static org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync.readIds;

/**
 * One player's quests: active ones with progress, completed ones by category, unique keys already counted,
 * race messages and races done, and the daily/weekly period its scheduled quests belong to. The same tag
 * is saved with the player and sent to the client.
 */
public class STExtrasQuestStorage {
    private final Map<ResourceLocation, Integer> active = new LinkedHashMap<>();
    private final Map<QuestCategory, Set<ResourceLocation>> completed = new EnumMap<>(QuestCategory.class);
    private final Map<ResourceLocation, Set<String>> counted = new LinkedHashMap<>();
    private final Set<ResourceLocation> startedRaceMessages = new LinkedHashSet<>();
    private final Set<ResourceLocation> completedRaces = new LinkedHashSet<>();
    private final Map<QuestCategory, String> periods = new EnumMap<>(QuestCategory.class);
    private boolean dirty;

    public Set<ResourceLocation> activeAll() {
        return active.keySet();
    }

    public int progress(ResourceLocation questId) {
        return active.getOrDefault(questId, 0);
    }

    /** Starts the quest at 0 progress; an active quest keeps its progress. */
    public void activate(ResourceLocation questId) {
        if (active.putIfAbsent(questId, 0) == null) {
            dirty = true;
        }
    }

    public void remove(ResourceLocation questId) {
        if (active.remove(questId) != null) {
            dirty = true;
        }
    }

    public Set<ResourceLocation> completed(QuestCategory category) {
        return completed.computeIfAbsent(category, c -> new LinkedHashSet<>());
    }

    public void markCompleted(ResourceLocation questId) {
        active.remove(questId);
        QuestDefinition q = QuestRegistry.INSTANCE.byId(questId);
        if (q != null) {
            completed(q.category).add(questId);
        }
        dirty = true;
    }

    /** Adds progress and completes the quest once it reaches required; only active quests move. */
    public boolean addProgressAndMaybeComplete(ResourceLocation questId, int amount, int required) {
        Integer current = active.get(questId);
        if (current == null) {
            return false;
        }
        int next = current + amount;
        if (next >= required) {
            markCompleted(questId);
            return true;
        }
        if (amount != 0) {
            active.put(questId, next);
            dirty = true;
        }
        return false;
    }

    /** Drops the category's active and completed quests, e.g. when a new day replaces the dailies. */
    public void clearCategory(QuestCategory category) {
        active.keySet().removeIf(id -> {
            QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
            return q != null && q.category == category;
        });
        completed(category).clear();
        dirty = true;
    }

    public boolean hasCounted(ResourceLocation questId, String key) {
        return counted.getOrDefault(questId, Set.of()).contains(key);
    }

    public void addCounted(ResourceLocation questId, String key) {
        dirty |= counted.computeIfAbsent(questId, id -> new LinkedHashSet<>()).add(key);
    }

    public boolean hasStartedRaceMessage(ResourceLocation raceId) {
        return startedRaceMessages.contains(raceId);
    }

    public void markStartedRaceMessage(ResourceLocation raceId) {
        dirty |= startedRaceMessages.add(raceId);
    }

    public boolean hasCompletedRace(ResourceLocation raceId) {
        return completedRaces.contains(raceId);
    }

    public void markCompletedRace(ResourceLocation raceId) {
        dirty |= completedRaces.add(raceId);
    }

    /** Each completed race counts as one prestige reset for the RE boost. */
    public int resetCount() {
        return completedRaces.size();
    }

    public String period(QuestCategory category) {
        return periods.get(category);
    }

    public void setPeriod(QuestCategory category, String period) {
        periods.put(category, period);
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public CompoundTag toNet() {
        CompoundTag tag = new CompoundTag();
        CompoundTag act = new CompoundTag();
        active.forEach((id, p) -> act.putInt(id.toString(), p));
        tag.put("active", act);
        CompoundTag done = new CompoundTag();
        for (QuestCategory cat : QuestCategory.values()) {
            done.put(cat.name(), idList(completed(cat)));
        }
        tag.put("completed", done);
        CompoundTag keys = new CompoundTag();
        counted.forEach((id, set) -> {
            ListTag list = new ListTag();
            set.forEach(k -> list.add(StringTag.valueOf(k)));
            keys.put(id.toString(), list);
        });
        tag.put("counted", keys);
        tag.put("race_started", idList(startedRaceMessages));
        tag.put("race_completed", idList(completedRaces));
        CompoundTag per = new CompoundTag();
        periods.forEach((cat, p) -> per.putString(cat.name(), p));
        tag.put("periods", per);
        return tag;
    }

    /** Each part present in the tag replaces the held one; a missing part keeps what is held. */
    public void fromNet(CompoundTag tag) {
        if (tag == null) {
            return;
        }
        if (tag.contains("active", 10)) {
            active.clear();
            CompoundTag act = tag.getCompound("active");
            for (String key : act.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(key);
                if (id != null) {
                    active.put(id, act.getInt(key));
                }
            }
        }
        if (tag.contains("completed", 10)) {
            completed.clear();
            CompoundTag done = tag.getCompound("completed");
            for (QuestCategory cat : QuestCategory.values()) {
                readIds(done.getList(cat.name(), 8), completed(cat));
            }
        }
        if (tag.contains("counted", 10)) {
            counted.clear();
            CompoundTag keys = tag.getCompound("counted");
            for (String key : keys.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(key);
                ListTag list = keys.getList(key, 8);
                if (id != null) {
                    Set<String> set = counted.computeIfAbsent(id, i -> new LinkedHashSet<>());
                    for (int i = 0; i < list.size(); i++) {
                        set.add(list.getString(i));
                    }
                }
            }
        }
        if (tag.contains("race_started", 9)) {
            startedRaceMessages.clear();
            readIds(tag.getList("race_started", 8), startedRaceMessages);
        }
        if (tag.contains("race_completed", 9)) {
            completedRaces.clear();
            readIds(tag.getList("race_completed", 8), completedRaces);
        }
        if (tag.contains("periods", 10)) {
            periods.clear();
            CompoundTag per = tag.getCompound("periods");
            for (QuestCategory cat : QuestCategory.values()) {
                if (per.contains(cat.name(), 8)) {
                    periods.put(cat, per.getString(cat.name()));
                }
            }
        }
        dirty = true;
    }

    /** Makes this store hold exactly the other's entries. */
    public void copyFrom(STExtrasQuestStorage other) {
        fromNet(other.toNet());
    }
}
