// Stand-in for Mojang's PoseStack: a stack of poses, each a translation (the only transform callers use).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose());
    }

    public void pushPose() {
        Pose p = last(), copy = new Pose();
        copy.x = p.x;
        copy.y = p.y;
        copy.z = p.z;
        poses.addLast(copy);
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    public Pose last() { return poses.getLast(); }

    /** True when every push has been popped. */
    public boolean clear() { return poses.size() == 1; }

    public void translate(double x, double y, double z) {
        Pose p = last();
        p.x += (float) x;
        p.y += (float) y;
        p.z += (float) z;
    }

    public static final class Pose {
        float x, y, z;
    }
}
