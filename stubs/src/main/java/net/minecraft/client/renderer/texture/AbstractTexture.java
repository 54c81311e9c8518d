// Stand-in for Minecraft's AbstractTexture: the base of registered textures.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
