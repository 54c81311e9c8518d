// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType();

    public static RenderType guiOverlay() { return GUI_OVERLAY; }
}
