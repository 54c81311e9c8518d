// Stand-in for Minecraft's LevelRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer,
                                     double minX, double minY, double minZ, double maxX, double maxY, double maxZ,
                                     float r, float g, float b, float a) {
        // The 12 edges as corner pairs; corner c takes the max on axis i when bit i of c is set.
        for (int c : new int[] {0, 1, 0, 2, 0, 4, 1, 3, 1, 5, 2, 3, 2, 6, 3, 7, 4, 5, 4, 6, 5, 7, 6, 7}) {
            consumer.addVertex(poseStack.last(), (float) ((c & 1) == 0 ? minX : maxX), (float) ((c & 2) == 0 ? minY : maxY),
                    (float) ((c & 4) == 0 ? minZ : maxZ));
        }
    }
}
