// Stand-in for Minecraft's LevelRenderer: only the box outline helper.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    /** Emits the box's 12 edges as 24 line vertices. */
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer,
                                     double minX, double minY, double minZ, double maxX, double maxY, double maxZ,
                                     float r, float g, float b, float a) {
        double[][] xyz = {{minX, maxX}, {minY, maxY}, {minZ, maxZ}};
        // Corner k takes max on axis i when bit i is set; an edge joins corners one bit apart.
        for (int k = 0; k < 8; k++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((k & bit) == 0) {
                    for (int c : new int[] {k, k | bit}) {
                        consumer.addVertex(poseStack.last(), (float) xyz[0][c & 1], (float) xyz[1][(c >> 1) & 1],
                                (float) xyz[2][(c >> 2) & 1]).setColor(r, g, b, a);
                    }
                }
            }
        }
    }
}
