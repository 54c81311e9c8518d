// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public abstract class Screen {
    public int width;
    public int height;

    /**
     * This stub stores only the size, while the game also builds the screen's widgets.
     */
    public void init(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) { }
}
