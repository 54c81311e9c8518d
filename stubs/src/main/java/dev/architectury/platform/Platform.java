// Stand-in for Architectury's Platform.
package dev.architectury.platform;

import net.neoforged.fml.ModList;

public final class Platform {
    public static boolean isModLoaded(String id) {
        return ModList.get().isLoaded(id);
    }

    private Platform() {
    }
}
