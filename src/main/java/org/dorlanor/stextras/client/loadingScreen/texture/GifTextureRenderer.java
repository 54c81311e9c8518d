package org.dorlanor.stextras.client.loadingScreen.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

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

/** Plays a GIF: frame i is registered as texture {@code <path without .gif>_<i>}; the one due is drawn. */
public class GifTextureRenderer {
    private final ResourceLocation gif;
    private final Minecraft mc;
    // Frames by when they end, in ms from the start of a loop.
    private final TreeMap<Integer, ResourceLocation> frames = new TreeMap<>();
    private long startTime = -1L;

    public GifTextureRenderer(ResourceLocation gif, Minecraft mc) {
        this.gif = gif;
        this.mc = mc;
    }

    public void registerFrames() {
        String path = gif.getPath().substring(0, gif.getPath().length() - ".gif".length());
        int end = 0;
        try (InputStream in = mc.getResourceManager().getResource(gif).orElseThrow(() -> new IOException("No " + gif)).open();
                ImageInputStream iis = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(iis);
            BufferedImage canvas = new BufferedImage(reader.getWidth(0), reader.getHeight(0), BufferedImage.TYPE_INT_ARGB);
            for (int i = 0, n = reader.getNumImages(true); i < n; i++) {
                IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                // Later frames may hold only the region that changed, so each is drawn over the previous one.
                canvas.createGraphics().drawImage(reader.read(i), attribute(meta, "ImageDescriptor", "imageLeftPosition"),
                        attribute(meta, "ImageDescriptor", "imageTopPosition"), null);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(canvas, "png", png);
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(gif.getNamespace(), path + "_" + i);
                mc.getTextureManager().register(id, new DynamicTexture(NativeImage.read(new ByteArrayInputStream(png.toByteArray()))));
                // Delays are in hundredths of a second; 0 is shown as 100 ms, as browsers do.
                int delay = attribute(meta, "GraphicControlExtension", "delayTime") * 10;
                end += delay > 0 ? delay : 100;
                frames.put(end, id);
            }
            reader.dispose();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int attribute(IIOMetadataNode meta, String node, String name) {
        IIOMetadataNode found = (IIOMetadataNode) meta.getElementsByTagName(node).item(0);
        return found == null ? 0 : Integer.parseInt(found.getAttribute(name));
    }

    public void renderNextFrame(GuiGraphics gfx, int width, int height, float alpha) {
        renderNextFrame(gfx, 0, 0, width, height, alpha, 0);
    }

    public void renderNextFrame(GuiGraphics gfx, int x, int y, int w, int h, float alpha, int texSize) {
        if (frames.isEmpty()) return;
        long now = Util.getMillis();
        // The animation starts with the first frame drawn, not when the frames were registered.
        if (startTime == -1L) startTime = now;
        ResourceLocation frame = frames.higherEntry((int) ((now - startTime) % frames.lastKey())).getValue();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        // The whole frame is stretched over the rectangle, so the source size (texSize) changes nothing.
        gfx.blit(frame, x, y, w, h, 0.0F, 0.0F, w, h, w, h);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
