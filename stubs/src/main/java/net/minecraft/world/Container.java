// Stand-in for Minecraft's Container: the crafting grid handed to craft listeners.
package net.minecraft.world;

public interface Container {
}
