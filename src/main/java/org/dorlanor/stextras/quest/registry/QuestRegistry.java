/*
 * Holds the quest definitions by id, loaded from the bundled data/stextras/quests.json when the
 * class is first used and replaceable later through accept. Gson reads and writes ResourceLocation
 * as a plain string and turns the JSON array into definitions. accept drops incomplete definitions
 * and swaps in a fresh map in file order, which byId, byCategory and all then read. toJson writes
 * definitions back with the same Gson.
 */
package org.dorlanor.stextras.quest.registry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;

public final class QuestRegistry {
    /**
     * tryParse turns a malformed id into null, and accept then drops that quest.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ResourceLocation.class, (JsonSerializer<ResourceLocation>) (id, type, context) -> new JsonPrimitive(id.toString()))
            .registerTypeAdapter(ResourceLocation.class, (JsonDeserializer<ResourceLocation>) (json, type, context) -> ResourceLocation.tryParse(json.getAsString()))
            .create();

    public static final QuestRegistry INSTANCE = new QuestRegistry();

    private Map<ResourceLocation, QuestDefinition> quests = new LinkedHashMap<>();

    private QuestRegistry() {
        // A missing data file throws here, so the class fails to initialise.
        accept(parse(openData("quests.json")));
    }

    public QuestDefinition byId(ResourceLocation id) {
        return quests.get(id);
    }

    public List<QuestDefinition> byCategory(QuestCategory category) {
        return quests.values().stream().filter(q -> q.category == category).toList();
    }

    public Collection<QuestDefinition> all() {
        // A view of the current map: after a later accept it still shows the definitions it was
        // taken from.
        return quests.values();
    }

    public void accept(List<QuestDefinition> list) {
        Map<ResourceLocation, QuestDefinition> next = new LinkedHashMap<>();
        for (QuestDefinition q : list) {
            if (q.id == null || q.category == null || q.creator == null) {
                System.err.println("[stextras] quest dropped, id, category or creator missing: " + q.id);
            } else {
                // A repeated id keeps its first place in the order, but the later definition
                // replaces the earlier one.
                next.put(q.id, q);
            }
        }
        quests = next;
    }

    public static List<QuestDefinition> parse(Reader reader) {
        List<QuestDefinition> list = GSON.fromJson(reader, new TypeToken<List<QuestDefinition>>() { }.getType());
        // Gson returns null for empty input, which becomes an empty list here.
        return list == null ? new ArrayList<>() : list;
    }

    public static String toJson(Collection<QuestDefinition> list) {
        return GSON.toJson(list);
    }

    static Reader openData(String file) {
        InputStream in = QuestRegistry.class.getResourceAsStream("/data/stextras/" + file);
        if (in == null) {
            throw new IllegalStateException("missing data file data/stextras/" + file);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
