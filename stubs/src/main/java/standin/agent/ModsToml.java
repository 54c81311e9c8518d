// Stand-in for FML's mods.toml reading.
package standin.agent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds every neoforge.mods.toml on the system class path and reads each file's first modId and
 * its mixin config names line by line, rather than with a full TOML parser as FML does.
 */
public record ModsToml(URL url, String modId, List<String> mixins) {

    public static final String PATH = "META-INF/neoforge.mods.toml";

    public static List<ModsToml> all() {
        List<ModsToml> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(PATH))) {
                found.add(read(url));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static ModsToml read(URL url) throws IOException {
        String section = "";
        String modId = null;
        List<String> mixins = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.strip();
                if (line.startsWith("[")) {
                    section = line;
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq < 0 || line.startsWith("#")) continue;
                String key = line.substring(0, eq).strip();
                String value = unquote(line.substring(eq + 1).strip());
                if (section.equals("[[mods]]") && key.equals("modId") && modId == null) modId = value;
                if (section.equals("[[mixins]]") && key.equals("config")) mixins.add(value);
            }
        }
        if (modId == null) throw new IllegalStateException("No modId in " + url);
        return new ModsToml(url, modId, List.copyOf(mixins));
    }

    private static String unquote(String value) {
        if (value.startsWith("\"")) return value.substring(1, value.indexOf('"', 1));
        int hash = value.indexOf('#');
        return (hash < 0 ? value : value.substring(0, hash)).strip();
    }
}
