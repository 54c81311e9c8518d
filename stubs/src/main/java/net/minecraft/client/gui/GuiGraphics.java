// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, float alpha) { }

    /**
     * In this stub, blit only records the texture and the current shader alpha, and fill does
     * nothing, while the game draws both.
     */
    public final List<Blit> blits = new ArrayList<>();
    private final Minecraft minecraft;

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public void fill(RenderType type, int minX, int minY, int maxX, int maxY, int color) { }

    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, RenderSystem.getShaderColor()[3]));
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, RenderSystem.getShaderColor()[3]));
    }
}
