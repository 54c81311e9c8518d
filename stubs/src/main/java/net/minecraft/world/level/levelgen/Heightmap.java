// Stand-in for Minecraft's Heightmap.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE
    }

    private Heightmap() {
    }
}
