// Stand-in for Minecraft's ReloadInstance.
package net.minecraft.server.packs.resources;

public interface ReloadInstance {
    float getActualProgress();

    boolean isDone();

    void checkExceptions();
}
