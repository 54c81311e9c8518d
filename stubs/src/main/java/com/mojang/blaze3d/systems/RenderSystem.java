// Stand-in for Mojang's RenderSystem.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    private static ShaderInstance shader;
    private static float[] shaderColor = {1, 1, 1, 1};

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static ShaderInstance getShader() { return shader; }
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor = new float[] {r, g, b, a}; }
    public static float[] getShaderColor() { return shaderColor; }

    /**
     * These render-state calls do nothing here; in Minecraft they set OpenGL state.
     */
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) { }
    public static void blendEquation(int mode) { }
    public static void enableCull() { }
    public static void disableCull() { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void depthMask(boolean write) { }
    public static void lineWidth(float width) { }
}
