// Stand-in for Mojang's VertexConsumer: positions (through a pose) and colours.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(float r, float g, float b, float a);
}
