// Stand-in for Mojang's GlStateManager.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    /**
     * Both bodies are empty in this stub, whereas Mojang's versions set the OpenGL clear colour
     * and clear buffers.
     */
    public static void _clearColor(float r, float g, float b, float a) { }
    public static void _clear(int mask, boolean checkError) { }

    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
