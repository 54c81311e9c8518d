// Stand-in for ManasCore's ConfigRegistry.
package io.github.manasmods.manascore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<Class<?>, Object> CONFIGS = new HashMap<>();

    /**
     * Registering a class again reads its file again into the same instance, so holders of the
     * instance see the file's values.
     */
    @SuppressWarnings("unchecked")
    public static <T> T registerConfig(T defaults) {
        Class<T> type = (Class<T>) defaults.getClass();
        T target = (T) CONFIGS.computeIfAbsent(type, k -> defaults);
        Path file = Path.of("config", type.getSimpleName() + ".json");
        try {
            if (Files.exists(file)) {
                T read = GSON.fromJson(Files.readString(file), type);
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(target, f.get(read));
                    }
                }
            } else {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(target));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read or write " + file, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getConfig(Class<T> type) {
        return (T) CONFIGS.get(type);
    }

    private ConfigRegistry() {
    }
}
