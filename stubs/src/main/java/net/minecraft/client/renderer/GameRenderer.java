// Stand-in for Minecraft's GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance();
    private static final ShaderInstance RENDERTYPE_LINES = new ShaderInstance();

    public static ShaderInstance getPositionTexShader() { return POSITION_TEX; }
    public static ShaderInstance getRendertypeLinesShader() { return RENDERTYPE_LINES; }

    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }
}
