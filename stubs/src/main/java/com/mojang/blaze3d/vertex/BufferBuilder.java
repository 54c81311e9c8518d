// Stand-in for Mojang's BufferBuilder.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        // Only translation applies; Minecraft multiplies by the pose's full matrix.
        vertices.add(new float[] {x + pose.x(), y + pose.y(), z + pose.z()});
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(List.copyOf(vertices));
    }
}
