/*
 * Hands the vanilla loading overlay's texture registration and its per-frame rendering to
 * LoadingOverlayHooks. The accessors expose the overlay's private fields so the hooks can read and
 * drive fade and progress state. The mixin also stores an added last width, which the hooks read
 * and write through LoadingOverlayHooks.Access.
 */
package org.dorlanor.stextras.mixin.client;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.dorlanor.stextras.support.LoadingOverlayHooks;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoadingOverlay.class)
public abstract class LoadingOverlayMixin implements LoadingOverlayHooks.Access {
    /**
     * Per-overlay state that vanilla lacks; it starts at 0 and changes only through the setter
     * below.
     */
    @Unique
    private int stextras$lastWidth;

    /**
     * Runs at the start of the static registerTextures and passes the cancellable callback on, so
     * the hook decides whether vanilla's own textures get registered.
     */
    @Inject(method = "registerTextures", at = @At("HEAD"), cancellable = true)
    private static void stextras$registerTextures(Minecraft mc, CallbackInfo ci) {
        LoadingOverlayHooks.injectTextures(mc, ci);
    }

    /**
     * Each frame, the hook receives this overlay as its Access view and may cancel vanilla's
     * drawing.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void stextras$render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        LoadingOverlayHooks.injectRender(this, gfx, mouseX, mouseY, partialTick, ci);
    }

    /**
     * Each accessor name must match a field of LoadingOverlay, or the mixin fails to apply.
     */
    @Accessor("minecraft") public abstract Minecraft stextras$getMinecraft();
    @Accessor("reload") public abstract ReloadInstance stextras$getReload();
    @Accessor("onFinish") public abstract Consumer<Optional<Throwable>> stextras$getOnFinish();
    @Accessor("fadeIn") public abstract boolean stextras$isFadeIn();
    @Accessor("fadeInStart") public abstract long stextras$getFadeInStart();
    @Accessor("fadeInStart") public abstract void stextras$setFadeInStart(long v);
    @Accessor("fadeOutStart") public abstract long stextras$getFadeOutStart();
    @Accessor("fadeOutStart") public abstract void stextras$setFadeOutStart(long v);
    @Accessor("currentProgress") public abstract float stextras$getCurrentProgress();
    @Accessor("currentProgress") public abstract void stextras$setCurrentProgress(float v);

    @Override
    public int stextras$getLastWidth() {
        return stextras$lastWidth;
    }

    @Override
    public void stextras$setLastWidth(int v) {
        stextras$lastWidth = v;
    }
}
