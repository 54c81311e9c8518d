// Stand-in for Minecraft's ReloadInstance: a resource reload's progress and outcome.
package net.minecraft.server.packs.resources;

public interface ReloadInstance {
    float getActualProgress();

    boolean isDone();

    /** Rethrows what made the reload fail, if anything did. */
    void checkExceptions();
}
