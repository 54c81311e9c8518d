/*
 * Holds one player's quest state: progress of active quests, completed ids per category, unique
 * keys already counted, race start-message and completion marks, and the period each rotating
 * category was last assigned for. Mutators raise a dirty flag, and toNet and fromNet turn the
 * whole state into a CompoundTag and back, which copyFrom uses for a deep copy. Category lookups
 * go through QuestRegistry, so a quest it doesn't know is neither filed as completed nor cleared
 * by category.
 */
package org.dorlanor.stextras.storage.quest;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

public class STExtrasQuestStorage {
    private final Map<ResourceLocation, Integer> active = new LinkedHashMap<>();
    private final Map<QuestCategory, Set<ResourceLocation>> completed = new EnumMap<>(QuestCategory.class);
    // "questId|key" for each unique key a quest has counted.
    private final Set<String> counted = new LinkedHashSet<>();
    private final Set<ResourceLocation> startedRaceMessages = new LinkedHashSet<>();
    private final Set<ResourceLocation> completedRaces = new LinkedHashSet<>();
    private CompoundTag periods = new CompoundTag();
    /**
     * Raised unconditionally by markCompleted, clearCategory, setPeriod and fromNet, and by the
     * other mutators only when something changed. Only clearDirty lowers it.
     */
    private boolean dirty;

    public Set<ResourceLocation> activeAll() {
        return active.keySet();
    }

    public int progress(ResourceLocation questId) {
        return active.getOrDefault(questId, 0);
    }

    public void activate(ResourceLocation questId) {
        // putIfAbsent keeps the progress of an already active quest, and the flag rises only for a
        // new entry.
        dirty |= active.putIfAbsent(questId, 0) == null;
    }

    public void activateUnlessCompleted(QuestDefinition q) {
        if (!completed(q.category).contains(q.id)) {
            activate(q.id);
        }
    }

    public void remove(ResourceLocation questId) {
        dirty |= active.remove(questId) != null;
    }

    public Set<ResourceLocation> completed(QuestCategory category) {
        // Returns the live set, creating it on first use. Changing it directly, as
        // RepeatableQuestService does, does not raise the dirty flag.
        return completed.computeIfAbsent(category, c -> new LinkedHashSet<>());
    }

    public void markCompleted(ResourceLocation questId) {
        active.remove(questId);
        // A quest unknown to the registry leaves the active map but is filed under no category.
        QuestDefinition q = QuestRegistry.INSTANCE.byId(questId);
        if (q != null) {
            completed(q.category).add(questId);
        }
        dirty = true;
    }

    public boolean addProgressAndMaybeComplete(ResourceLocation questId, int amount, int required) {
        Integer current = active.get(questId);
        if (current == null) {
            return false;
        }
        // Progress 3, amount 2, required 5: 5 >= 5 completes the quest and drops its entry. With
        // amount 1, the entry becomes 4 and false is returned.
        if (current + amount >= required) {
            markCompleted(questId);
            return true;
        }
        active.put(questId, current + amount);
        dirty |= amount != 0;
        return false;
    }

    public void clearCategory(QuestCategory category) {
        // Only quests the registry lists in this category leave the active map.
        QuestRegistry.INSTANCE.byCategory(category).forEach(q -> active.remove(q.id));
        completed(category).clear();
        dirty = true;
    }

    public boolean hasCounted(ResourceLocation questId, String key) {
        // Quest a:b with key k is stored as "a:b|k".
        return counted.contains(questId + "|" + key);
    }

    public void addCounted(ResourceLocation questId, String key) {
        dirty |= counted.add(questId + "|" + key);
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

    // Each completed race is one prestige reset for the RE boost.
    public int resetCount() {
        return completedRaces.size();
    }

    public String period(QuestCategory category) {
        // Gives an empty string for a category never set.
        return periods.getString(category.name());
    }

    public void setPeriod(QuestCategory category, String period) {
        periods.putString(category.name(), period);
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
            // Every category gets a list, even an empty one, so fromNet on this tag replaces each
            // category's set.
            done.put(cat.name(), list(completed(cat)));
        }
        tag.put("completed", done);
        tag.put("counted", list(counted));
        tag.put("race_started", list(startedRaceMessages));
        tag.put("race_completed", list(completedRaces));
        // Copied so later setPeriod calls do not alter the returned tag.
        tag.put("periods", periods.copy());
        return tag;
    }

    // A part missing from the tag keeps what is held.
    public void fromNet(CompoundTag tag) {
        if (tag == null) {
            return;
        }
        // A present part replaces the held one wholesale; active ids that fail to parse are
        // dropped.
        if (tag.contains("active", Tag.TAG_COMPOUND)) {
            active.clear();
            CompoundTag act = tag.getCompound("active");
            for (String key : act.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(key);
                if (id != null) {
                    active.put(id, act.getInt(key));
                }
            }
        }
        if (tag.contains("completed", Tag.TAG_COMPOUND)) {
            for (QuestCategory cat : QuestCategory.values()) {
                read(tag.getCompound("completed"), cat.name(), completed(cat), ResourceLocation::tryParse);
            }
        }
        read(tag, "counted", counted, s -> s);
        read(tag, "race_started", startedRaceMessages, ResourceLocation::tryParse);
        read(tag, "race_completed", completedRaces, ResourceLocation::tryParse);
        if (tag.contains("periods", Tag.TAG_COMPOUND)) {
            periods = tag.getCompound("periods").copy();
        }
        dirty = true;
    }

    public void copyFrom(STExtrasQuestStorage other) {
        // Round-trips through a tag, giving this storage its own copies of the other's state and
        // raising its dirty flag.
        fromNet(other.toNet());
    }

    public static ListTag list(Collection<?> values) {
        ListTag list = new ListTag();
        values.forEach(v -> list.add(StringTag.valueOf(v.toString())));
        return list;
    }

    public static <T> void read(CompoundTag tag, String key, Set<T> into, Function<String, T> parse) {
        // Does nothing when the key is absent or not a list. Otherwise the set is cleared and
        // refilled, skipping values parse maps to null. A list of non-string entries reads as
        // empty, leaving the set empty.
        if (tag.contains(key, Tag.TAG_LIST)) {
            into.clear();
            ListTag list = tag.getList(key, Tag.TAG_STRING);
            for (int i = 0; i < list.size(); i++) {
                T value = parse.apply(list.getString(i));
                if (value != null) {
                    into.add(value);
                }
            }
        }
    }
}
