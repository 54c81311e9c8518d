// Stand-in for Minecraft's Language: en_us strings from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public final class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                instance.loadFrom(Path.of(entry));
            }
        }
        return instance;
    }

    private void loadFrom(Path entry) {
        try {
            if (Files.isDirectory(entry) && Files.isDirectory(entry.resolve("assets"))) {
                try (var files = Files.list(entry.resolve("assets"))) {
                    for (Path ns : files.toList()) {
                        Path lang = ns.resolve("lang/en_us.json");
                        if (Files.exists(lang)) {
                            try (Reader r = Files.newBufferedReader(lang)) {
                                add(r);
                            }
                        }
                    }
                }
            } else if (entry.toString().endsWith(".jar") && Files.exists(entry)) {
                try (JarFile jar = new JarFile(entry.toFile())) {
                    for (var e : jar.stream().filter(e -> LANG_FILE.matcher(e.getName()).matches()).toList()) {
                        add(new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8));
                    }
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

    public boolean has(String key) {
        return strings.containsKey(key);
    }
}
