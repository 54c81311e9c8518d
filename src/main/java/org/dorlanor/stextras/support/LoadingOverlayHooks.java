/*
 * Replaces the loading overlay's texture setup and its render pass with a custom layout of
 * background, progress bar and logo. injectTextures has to run first: it fills the static texture
 * fields and creates a GifTextureRenderer for the logo or background when that path ends in .gif,
 * and injectRender reads those fields on every frame. Per-overlay state (fade timestamps, smoothed
 * progress, last width) stays in the overlay and is read and written through Access, with -1
 * meaning a fade has not started. Each frame picks a fade branch, draws the layers, reports the
 * reload result once it is done, and removes the overlay two seconds after fade-out begins.
 */
package org.dorlanor.stextras.support;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;

import org.dorlanor.stextras.client.loadingScreen.loadingScreen;
import org.dorlanor.stextras.client.loadingScreen.texture.GifTextureRenderer;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Static hooks for LoadingOverlay.
 *
 * <p>This is intended to be invoked from mixin callbacks so the mixin stays tiny.
 */
public final class LoadingOverlayHooks {
    /**
     * Mutable accessor exposed via mixin (getters/setters for the overlay's state).
     */
    public interface Access {
        Minecraft stextras$getMinecraft();

        ReloadInstance stextras$getReload();

        Consumer<Optional<Throwable>> stextras$getOnFinish();

        boolean stextras$isFadeIn();

        /**
         * -1 until the first fade-in frame, when injectRender stores the current time.
         */
        long stextras$getFadeInStart();

        void stextras$setFadeInStart(long v);

        /**
         * -1 until injectRender sees the reload finish, and that check runs only while this is
         * still -1.
         */
        long stextras$getFadeOutStart();

        void stextras$setFadeOutStart(long v);

        /**
         * Smoothed progress, kept in 0..1 by injectRender.
         */
        float stextras$getCurrentProgress();

        void stextras$setCurrentProgress(float v);

        /**
         * Only renderBackgroundBar uses this; it stores the maximum width reached, so the value
         * never shrinks there.
         */
        int stextras$getLastWidth();

        void stextras$setLastWidth(int v);
    }

    private LoadingOverlayHooks() {
    }

    /**
     * Tunables.
     */
    private static final boolean BACKGROUND_IMAGE = true;

    private static final int BACKGROUND_COLOR = 0xFF000000;

    // Logo selection
    private static final int LOGO_MOJANG = 0;
    private static final int LOGO_ASPECT_1TO1 = 1;
    private static final int LOGO_STYLE = 1;

    /**
     * Progress bar selection
     */
    private static final int PB_VANILLA = 0;
    private static final int PB_CUSTOM = 1;
    private static final int PB_LOGO = 2;
    private static final int PB_BACKGROUND = 3;
    private static final int PROGRESS_BAR_TYPE = PB_CUSTOM;

    // Custom progress bar modes
    private static final int MODE_STRETCH = 0;
    private static final int MODE_SLIDE = 1;
    /**
     * drawProgressBar draws the filled texture only when this equals MODE_STRETCH.
     */
    private static final int CUSTOM_PROGRESS_BAR_MODE = MODE_STRETCH;

    // Custom progress bar options
    private static final boolean CUSTOM_PROGRESS_BAR_BACKGROUND = true;
    private static final int PROGRESS_BAR_COLOR = 0xFFFFFFFF;
    private static final int PROGRESS_FRAME_COLOR = 0xFFAAAAAA;

    /**
     * Resources (populated by injectTextures).
     */
    private static ResourceLocation aspect1To1Texture;
    private static ResourceLocation mojangLogo;
    private static ResourceLocation customProgressBarTexture;
    private static ResourceLocation customProgressBarBackgroundTexture;
    private static ResourceLocation backgroundTexture;

    /**
     * Non-null only when the matching texture path ends in .gif; the render code uses null to
     * choose the static-texture path.
     */
    private static GifTextureRenderer backgroundGifRenderer;
    private static GifTextureRenderer logoGifRenderer;

    /**
     * Inject the custom loading screen textures.
     *
     * <p>Registers immediate textures, pre-uploads GIFs, then cancels the original call.
     */
    public static void injectTextures(final Minecraft mc, final CallbackInfo ci) {
        aspect1To1Texture = loadingScreen.LOGO_LIGHT;
        mojangLogo = loadingScreen.MOJANGSTUDIOS;
        customProgressBarTexture = loadingScreen.PROGRESSBAR;
        customProgressBarBackgroundTexture = loadingScreen.PROGRESSBAR_BACKGROUND;
        backgroundTexture = loadingScreen.IMAGE;

        // immediate registers
        registerImmediateTexture(mc, mojangLogo);

        // logo + background: GIF frames are pre-uploaded, other images registered directly
        if (aspect1To1Texture.getPath().endsWith(".gif")) {
            logoGifRenderer = new GifTextureRenderer(aspect1To1Texture, mc);
            logoGifRenderer.registerFrames();
        } else {
            registerImmediateTexture(mc, aspect1To1Texture);
        }

        if (backgroundTexture.getPath().endsWith(".gif")) {
            backgroundGifRenderer = new GifTextureRenderer(backgroundTexture, mc);
            backgroundGifRenderer.registerFrames();
        } else {
            registerImmediateTexture(mc, backgroundTexture);
        }

        registerImmediateTexture(mc, customProgressBarTexture);
        registerImmediateTexture(mc, customProgressBarBackgroundTexture);

        // Cancelling the mixin callback stops the original method from running the rest of its
        // body.
        ci.cancel();
    }

    /**
     * Replace vanilla LoadingOverlay#render.
     *
     * <p>Renders the overlay with the custom GIF / texture hooks.
     */
    public static void injectRender(final Access self,
                                    final GuiGraphics gfx,
                                    final int mouseX,
                                    final int mouseY,
                                    final float partialTicks,
                                    final CallbackInfo ci) {
        // Cancelled up front, so the original render body is skipped on every path below.
        ci.cancel();

        final int width = gfx.guiWidth();
        final int height = gfx.guiHeight();

        final long currentTime = Util.getMillis();

        if (self.stextras$isFadeIn() && self.stextras$getFadeInStart() == -1L) {
            self.stextras$setFadeInStart(currentTime);
        }

        // Fade-out counts in seconds and fade-in in half-seconds; -1 means not started. For
        // example, 1500 ms after fade-out started gives 1.5.
        float fadeOutProgressTime = self.stextras$getFadeOutStart() > -1L
                ? (currentTime - self.stextras$getFadeOutStart()) / 1000.0F
                : -1.0F;

        float fadeInProgressTime = self.stextras$getFadeInStart() > -1L
                ? (currentTime - self.stextras$getFadeInStart()) / 500.0F
                : -1.0F;

        float alpha;
        // After one second of fade-out, the real screen is drawn underneath and the overlay fades
        // over the next second. At 1.5 the fill alpha is ceil(0.5 * 255) = 128 and alpha is 0.5.
        if (fadeOutProgressTime >= 1.0F) {
            if (self.stextras$getMinecraft().screen != null) {
                self.stextras$getMinecraft().screen.render(gfx, mouseX, mouseY, partialTicks);
            }

            int fillAlpha = Mth.ceil((1.0F - Mth.clamp(fadeOutProgressTime - 1.0F, 0.0F, 1.0F)) * 255.0F);
            // getBGColor is 0, so changeAlpha yields black with only the computed alpha byte.
            gfx.fill(RenderType.guiOverlay(), 0, 0, width, height, changeAlpha(getBGColor(), fillAlpha));

            alpha = 1.0F - Mth.clamp(fadeOutProgressTime - 1.0F, 0.0F, 1.0F);
        } else if (self.stextras$isFadeIn()) {
            if (self.stextras$getMinecraft().screen != null && fadeInProgressTime < 1.0F) {
                self.stextras$getMinecraft().screen.render(gfx, mouseX, mouseY, partialTicks);
            }

            // The fill never drops below 0.15 opacity: at the start of fade-in the clamp gives
            // ceil(0.15 * 255) = 39.
            int fillAlpha = Mth.ceil(Mth.clamp(fadeInProgressTime, 0.15D, 1.0D) * 255.0D);

            gfx.fill(RenderType.guiOverlay(), 0, 0, width, height, changeAlpha(getBGColor(), fillAlpha));
            // Logo and background alpha rise from 0 to 1 over the first 500 ms of fade-in.
            alpha = Mth.clamp(fadeInProgressTime, 0.0F, 1.0F);
        } else {
            // Clear the screen to the background color
            int c = getBGColor();
            // With the current getBGColor all three channels are 0, so the screen is cleared to
            // black.
            float r = (c >> 16 & 255) / 255.0F;
            float g = (c >> 8 & 255) / 255.0F;
            float b = (c & 255) / 255.0F;

            GlStateManager._clearColor(r, g, b, 1.0F);
            // 16384 is the OpenGL GL_COLOR_BUFFER_BIT, so only the color buffer is cleared.
            GlStateManager._clear(16384, Minecraft.ON_OSX);
            alpha = 1.0F;
        }

        if (BACKGROUND_IMAGE) {
            if (backgroundGifRenderer != null) {
                // GIF background: animated + alpha
                backgroundGifRenderer.renderNextFrame(gfx, width, height, alpha);
            } else {
                // Static background texture stretched over the whole screen
                RenderSystem.enableBlend();
                // 32774 is GL_FUNC_ADD; together with the SRC_ALPHA, ONE factors the background is
                // added onto the cleared or filled screen rather than covering it.
                RenderSystem.blendEquation(32774);
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);

                RenderSystem.setShader(GameRenderer::getPositionTexShader);

                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

                // Texture size equals the drawn size, so the whole image is mapped exactly once
                // across the screen.
                gfx.blit(
                        backgroundTexture,
                        0, 0,   // dst
                        0,      // blit offset
                        0.0F, 0.0F,   // src
                        width,
                        height,
                        width,
                        height
                );

                RenderSystem.defaultBlendFunc();
                RenderSystem.disableBlend();
            }
        }

        final int logoWidth = (int) (width * 0.5D);
        final int logoHeight = (int) (height * 0.5D);
        // Bar length is four times a quarter of min(0.75 * width, height). On a 480x270 GUI that
        // is min(360, 270) * 0.25 = 67.5, giving fullW 270, and barY = (int) 224.775 = 224.
        final double scale = Math.min(width * 0.75D, height) * 0.25D;
        final int halfW = (int) (scale * 0.5D);
        final int fullW = (int) (scale * 4.0D);

        final int barY = (int) (height * 0.8325D);

        float progress = self.stextras$getReload().getActualProgress();
        // Each frame keeps 95% of the old value and adds 5% of the real progress: 0.5 with real
        // progress 1.0 becomes 0.525, so the bar eases toward the target instead of jumping.
        self.stextras$setCurrentProgress(Mth.clamp(self.stextras$getCurrentProgress() * 0.95F + progress * 0.050000012F, 0.0F, 1.0F));

        // The bar is drawn only during the first second of fade-out, and its opacity falls from 1
        // to 0 over that second.
        if (fadeOutProgressTime < 1.0F) {
            drawProgressBar(self,gfx,width / 2 - fullW / 2, barY - 5, width / 2 + fullW / 2, barY + 5, 1.0F - Mth.clamp(fadeOutProgressTime, 0.0F, 1.0F));
        }

        renderLogo(gfx, alpha);

        // Two seconds into fade-out the overlay removes itself.
        if (fadeOutProgressTime >= 2.0F) {
            self.stextras$getMinecraft().setOverlay(null);
        }

        // The -1 check makes this run once, because the block sets fadeOutStart. With fade-in it
        // also waits until fadeInProgressTime reaches 2, which is 1000 ms after fade-in began.
        if (self.stextras$getFadeOutStart() == -1L && self.stextras$getReload().isDone() && (!self.stextras$isFadeIn() || fadeInProgressTime >= 2.0F)) {
            try {
                // A failure recorded by the reload is thrown here and passed to onFinish instead
                // of escaping render.
                self.stextras$getReload().checkExceptions();
                self.stextras$getOnFinish().accept(Optional.empty());
            } catch (Throwable t) {
                self.stextras$getOnFinish().accept(Optional.of(t));
            }

            self.stextras$setFadeOutStart(Util.getMillis());

            if (self.stextras$getMinecraft().screen != null) {
                // The screen under the overlay is re-initialised at the current GUI size before it
                // becomes visible.
                self.stextras$getMinecraft().screen.init(self.stextras$getMinecraft(), width, height);
            }
        }
    }

    /**
     * The bottom argument is not read; height comes from the width. A 270-wide bar at progress 0.5
     * fills ceil(268 * 0.5) = 134 pixels, and its height is (int) (270 / 400 * 10) = 6.
     */
    private static void drawProgressBar(
            final Access self,
            final GuiGraphics gfx,
            final int left,
            final int top,
            final int right,
            final int bottom,
            final float opacity
    ) {
        // Compute fill width from your current smoothed progress
        final int fill = Mth.ceil((right - left - 2) * self.stextras$getCurrentProgress());
        final int regionWidth = right - left;

        // Bar height follows the 400x10 texture aspect ratio
        final int h = (int) ((right - left) / 400.0F * 10.0F);
        final int u = 0;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1F, 1F, 1F, opacity);

        // Background bar (optional)
        if (CUSTOM_PROGRESS_BAR_BACKGROUND) {
            RenderSystem.setShader(GameRenderer::getPositionTexShader);
            // Texture size equals the drawn size, so the background texture spans the whole bar
            // once.
            gfx.blit(customProgressBarBackgroundTexture, left, top, right - left, h, 0.0F, 0.0F, right - left, h, (right - left), h);
        }

        // Style-specific rendering
        if (CUSTOM_PROGRESS_BAR_MODE == MODE_STRETCH) {
            // "Stretch" squeezes the whole bar texture into the filled width
            RenderSystem.setShader(GameRenderer::getPositionTexShader);
            // The destination width is the filled width, but the source region and texture width
            // are the full bar width, so the whole bar texture is squeezed into the filled part.
            gfx.blit(customProgressBarTexture, left, top, fill, h, u, 0.0F, regionWidth, h, (right - left), h);
        }
        // The shader color is reset so that later draws are not tinted by the bar's opacity.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }

    /**
     * The logo is a fixed 100x100 square at (20, 20) whatever the screen size, taken from a
     * 512x512 source.
     */
    private static void renderLogo(GuiGraphics gfx, float alpha) {
        int size = 100;
        int x = 20;
        int y = 20;

        if (logoGifRenderer != null) {
            logoGifRenderer.renderNextFrame(gfx, x, y, size, size, alpha, 512);
        } else {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            RenderSystem.setShader(GameRenderer::getPositionTexShader);
            RenderSystem.setShaderColor(1F, 1F, 1F, alpha);

            gfx.blit(aspect1To1Texture, x, y, size, size, 0f, 0f, 512, 512, 512, 512);
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
    }


    private static void renderBackgroundBar(final Access self, final GuiGraphics gfx, final float alpha) {
        int sw = self.stextras$getMinecraft().getWindow().getGuiScaledWidth();
        int sh = self.stextras$getMinecraft().getWindow().getGuiScaledHeight();

        // Width follows progress across the full screen width, with lastWidth as a floor: on a
        // 480-wide screen, progress 0.5 gives 240, and a later lower progress keeps 240.
        self.stextras$setLastWidth(Math.max(Math.round(self.stextras$getCurrentProgress() * sw), self.stextras$getLastWidth()));

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.setShader(GameRenderer::getPositionTexShader);

        RenderSystem.setShaderColor(1F, 1F, 1F, alpha);
        gfx.blit(customProgressBarTexture, 0, 0, 0, 0, 0, self.stextras$getLastWidth(), sh, sw, sh);

        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /**
     * Immediate texture register (safe to call during reload for small static textures).
     */
    private static void registerImmediateTexture(Minecraft mc, ResourceLocation resId) {
        // The resource is decoded into a NativeImage and registered under the same id as a
        // DynamicTexture. A missing resource only logs, and an IOException is printed rather than
        // thrown, so injectTextures carries on.
        try {
            Optional<Resource> resource = mc.getResourceManager().getResource(resId);

            if (resource.isPresent()) {
                // try-with-resources closes the stream once the image has been read.
                try (InputStream is = resource.get().open()) {
                    mc.getTextureManager().register(resId, new DynamicTexture(NativeImage.read(is)));
                }
            } else {
                System.err.println("StExtras: Could not find texture " + resId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int changeAlpha(int origColor, int newAlpha) {
        // The RGB bits are kept and the top byte is replaced; newAlpha should be 0..255, as 0 with
        // 128 gives 0x80000000.
        return (origColor & 0xFFFFFF) | (newAlpha << 24);
    }

    private static int getBGColor() {
        // Always 0 (all ARGB channels zero), so the fills are black at whatever alpha changeAlpha
        // sets.
        return FastColor.ARGB32.color(0, 0, 0, 0);
    }
}
