// Stand-in for Mojang's BufferBuilder: collects vertices (x, y, z, r, g, b, a).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final List<float[]> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode) {
        this.mode = mode;
    }

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new float[] {x + pose.x, y + pose.y, z + pose.z, 1, 1, 1, 1});
        return this;
    }

    public VertexConsumer setColor(float r, float g, float b, float a) {
        System.arraycopy(new float[] {r, g, b, a}, 0, vertices.getLast(), 3, 4);
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new MeshData(mode, List.copyOf(vertices));
    }
}
