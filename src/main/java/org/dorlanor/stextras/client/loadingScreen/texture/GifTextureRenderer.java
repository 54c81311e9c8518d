package org.dorlanor.stextras.client.loadingScreen.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/** Plays a GIF: each frame is registered as texture {@code <path without .gif>_<index>}; the one due is drawn. */
public class GifTextureRenderer {
    private final ResourceLocation gif;
    private final Minecraft mc;
    private final List<ResourceLocation> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private int width;
    private int height;
    private long totalDelay;
    private long startTime = -1L;

    public GifTextureRenderer(ResourceLocation gif, Minecraft mc) {
        this.gif = gif;
        this.mc = mc;
    }

    public void registerFrames() {
        Optional<Resource> resource = mc.getResourceManager().getResource(gif);
        if (resource.isEmpty()) {
            System.err.println("StExtras: Could not find GIF " + gif);
            return;
        }
        try (InputStream in = resource.get().open(); ImageInputStream iis = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(iis);
            width = reader.getWidth(0);
            height = reader.getHeight(0);
            BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0, n = reader.getNumImages(true); i < n; i++) {
                IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode at = (IIOMetadataNode) meta.getElementsByTagName("ImageDescriptor").item(0);
                // Later frames may hold only the region that changed, so each is drawn over the previous one.
                canvas.createGraphics().drawImage(reader.read(i), Integer.parseInt(at.getAttribute("imageLeftPosition")),
                        Integer.parseInt(at.getAttribute("imageTopPosition")), null);
                register(i, canvas);
                IIOMetadataNode control = (IIOMetadataNode) meta.getElementsByTagName("GraphicControlExtension").item(0);
                // Delays are in hundredths of a second; 0 is shown as 100 ms, as browsers do.
                int delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
                delays.add(delay > 0 ? delay : 100);
                totalDelay += delays.getLast();
            }
            reader.dispose();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void register(int index, BufferedImage canvas) {
        NativeImage image = new NativeImage(width, height, true);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = canvas.getRGB(x, y);
                // NativeImage holds ABGR: swap the red and blue bytes.
                image.setPixelRGBA(x, y, argb & 0xFF00FF00 | (argb >> 16) & 0xFF | (argb & 0xFF) << 16);
            }
        }
        String path = gif.getPath();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(gif.getNamespace(),
                path.substring(0, path.length() - ".gif".length()) + "_" + index);
        mc.getTextureManager().register(id, new DynamicTexture(image));
        frames.add(id);
    }

    /** Draws the due frame over the whole screen. */
    public void renderNextFrame(GuiGraphics gfx, int width, int height, float alpha) {
        draw(gfx, 0, 0, width, height, alpha, this.width, this.height);
    }

    /** Draws the due frame into the rectangle from a texSize x texSize source. */
    public void renderNextFrame(GuiGraphics gfx, int x, int y, int w, int h, float alpha, int texSize) {
        draw(gfx, x, y, w, h, alpha, texSize, texSize);
    }

    private void draw(GuiGraphics gfx, int x, int y, int w, int h, float alpha, int texW, int texH) {
        if (frames.isEmpty()) {
            return;
        }
        long now = Util.getMillis();
        // The animation starts with the first frame drawn, not when the frames were registered.
        if (startTime == -1L) {
            startTime = now;
        }
        long t = (now - startTime) % totalDelay;
        int frame = 0;
        while (t >= delays.get(frame)) {
            t -= delays.get(frame++);
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        gfx.blit(frames.get(frame), x, y, w, h, 0.0F, 0.0F, texW, texH, texW, texH);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
