// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Only en_us.json files are read here, and a key found in several entries keeps the
            // last one in classpath order; the client game reads the language chosen in its
            // options.
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                instance.loadFrom(Path.of(entry));
            }
        }
        return instance;
    }

    // The mods and their assets are class directories here (target/classes), not jars.
    private void loadFrom(Path entry) {
        if (!Files.isDirectory(entry.resolve("assets"))) {
            return;
        }
        try (var namespaces = Files.list(entry.resolve("assets"))) {
            for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                try (Reader r = Files.newBufferedReader(lang)) {
                    add(r);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read language files in " + entry, e);
        }
    }

    private void add(Reader r) {
        JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
