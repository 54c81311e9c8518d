// Stand-in for Minecraft's GuiGraphics: draws nothing, but records each blit so a caller's frames can be seen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One blit: the texture, where it went, and the shader alpha it was drawn with. */
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float alpha) { }

    public final List<Blit> blits = new ArrayList<>();
    private final Minecraft minecraft;

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public void fill(RenderType type, int minX, int minY, int maxX, int maxY, int color) { }

    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height, RenderSystem.getShaderColor()[3]));
    }
}
