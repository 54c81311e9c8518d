package org.dorlanor.stextras.mixin.client;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.dorlanor.stextras.support.LoadingOverlayHooks;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoadingOverlay.class)
public abstract class LoadingOverlayMixin implements LoadingOverlayHooks.Access {
    @Shadow @Final private Minecraft minecraft;
    @Shadow @Final private ReloadInstance reload;
    @Shadow @Final private Consumer<Optional<Throwable>> onFinish;
    @Shadow @Final private boolean fadeIn;
    @Shadow private float currentProgress;
    @Shadow private long fadeOutStart;
    @Shadow private long fadeInStart;

    @Unique
    private int stextras$lastWidth;

    @Inject(method = "registerTextures", at = @At("HEAD"), cancellable = true)
    private static void stextras$registerTextures(Minecraft mc, CallbackInfo ci) {
        LoadingOverlayHooks.injectTextures(mc, ci);
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void stextras$render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        LoadingOverlayHooks.injectRender(this, gfx, mouseX, mouseY, partialTick, ci);
    }

    public Minecraft stextras$getMinecraft() { return minecraft; }
    public ReloadInstance stextras$getReload() { return reload; }
    public Consumer<Optional<Throwable>> stextras$getOnFinish() { return onFinish; }
    public boolean stextras$isFadeIn() { return fadeIn; }
    public long stextras$getFadeInStart() { return fadeInStart; }
    public void stextras$setFadeInStart(long v) { fadeInStart = v; }
    public long stextras$getFadeOutStart() { return fadeOutStart; }
    public void stextras$setFadeOutStart(long v) { fadeOutStart = v; }
    public float stextras$getCurrentProgress() { return currentProgress; }
    public void stextras$setCurrentProgress(float v) { currentProgress = v; }
    public int stextras$getLastWidth() { return stextras$lastWidth; }
    public void stextras$setLastWidth(int v) { stextras$lastWidth = v; }
}
