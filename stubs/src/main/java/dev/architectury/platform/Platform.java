// Stand-in for Architectury's Platform.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import net.neoforged.fml.ModList;

public final class Platform {
    public static boolean isModLoaded(String id) {
        return ModList.get().isLoaded(id);
    }

    /** The host is a client with its integrated server. */
    public static Env getEnvironment() {
        return Env.CLIENT;
    }

    private Platform() {
    }
}
