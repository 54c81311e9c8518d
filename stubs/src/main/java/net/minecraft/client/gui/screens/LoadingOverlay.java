// Stand-in for Minecraft's LoadingOverlay: its state and plain vanilla-shaped registerTextures and render.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;

public class LoadingOverlay extends Overlay {
    static final ResourceLocation MOJANG_STUDIOS_LOGO_LOCATION =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/title/mojangstudios.png");

    private final Minecraft minecraft;
    private final ReloadInstance reload;
    private final Consumer<Optional<Throwable>> onFinish;
    private final boolean fadeIn;
    private float currentProgress;
    private long fadeOutStart = -1L;
    private long fadeInStart = -1L;

    public LoadingOverlay(Minecraft minecraft, ReloadInstance reload, Consumer<Optional<Throwable>> onFinish,
                          boolean fadeIn) {
        this.minecraft = minecraft;
        this.reload = reload;
        this.onFinish = onFinish;
        this.fadeIn = fadeIn;
    }

    public static void registerTextures(Minecraft mc) {
        // No vanilla art here: a blank logo stands for it.
        mc.getTextureManager().register(MOJANG_STUDIOS_LOGO_LOCATION, new DynamicTexture(new NativeImage(1, 1, true)));
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        long now = Util.getMillis();
        if (fadeIn && fadeInStart == -1L) {
            fadeInStart = now;
        }
        float fadeOut = fadeOutStart > -1L ? (now - fadeOutStart) / 1000.0F : -1.0F;
        float fadeInTime = fadeInStart > -1L ? (now - fadeInStart) / 500.0F : -1.0F;
        currentProgress = Mth.clamp(currentProgress * 0.95F + reload.getActualProgress() * 0.050000012F, 0.0F, 1.0F);
        if (fadeOut >= 2.0F) {
            minecraft.setOverlay(null);
        }
        if (fadeOutStart == -1L && reload.isDone() && (!fadeIn || fadeInTime >= 2.0F)) {
            try {
                reload.checkExceptions();
                onFinish.accept(Optional.empty());
            } catch (Throwable t) {
                onFinish.accept(Optional.of(t));
            }
            fadeOutStart = Util.getMillis();
        }
    }
}
