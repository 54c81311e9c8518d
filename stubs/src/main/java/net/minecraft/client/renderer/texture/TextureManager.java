// Stand-in for Minecraft's TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public void register(ResourceLocation id, AbstractTexture texture) { byPath.put(id, texture); }

    /**
     * An unregistered id gives null in this stub, while the game loads and registers a texture for
     * it.
     */
    public AbstractTexture getTexture(ResourceLocation id) { return byPath.get(id); }
}
