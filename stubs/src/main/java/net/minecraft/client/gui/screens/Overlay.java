// Stand-in for Minecraft's Overlay.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Overlay {
    public abstract void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick);
}
