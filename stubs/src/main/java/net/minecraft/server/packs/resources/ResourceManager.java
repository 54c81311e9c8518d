// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    default Optional<Resource> getResource(ResourceLocation id) {
        // Reads from the classpath, not from the loaded resource packs as the game does.
        String name = "assets/" + id.getNamespace() + "/" + id.getPath();
        return Optional.ofNullable(Thread.currentThread().getContextClassLoader().getResource(name)).map(url -> url::openStream);
    }
}
