// Stand-in for Mojang's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(0, 0, 0)));

    public void pushPose() { poses.addLast(last()); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }
    /** True when every push has been popped. */
    public boolean clear() { return poses.size() == 1; }

    public void translate(double x, double y, double z) {
        Pose p = poses.removeLast();
        poses.addLast(new Pose(p.x + (float) x, p.y + (float) y, p.z + (float) z));
    }

    /**
     * Holds a translation only; Minecraft's pose holds full matrices.
     */
    public record Pose(float x, float y, float z) { }
}
