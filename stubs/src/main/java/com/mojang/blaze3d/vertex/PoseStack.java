// Stand-in for Mojang's PoseStack: a stack of poses, each a translation (the only transform callers use).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(0, 0, 0));
    }

    public void pushPose() {
        Pose p = last();
        poses.addLast(new Pose(p.x, p.y, p.z));
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    public Pose last() {
        return poses.getLast();
    }

    /** True when every push has been popped. */
    public boolean clear() {
        return poses.size() == 1;
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        Pose p = last();
        p.x += x;
        p.y += y;
        p.z += z;
    }

    public static final class Pose {
        float x, y, z;

        Pose(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
