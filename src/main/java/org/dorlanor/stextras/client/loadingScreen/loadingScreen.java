/*
 * Gathers the loading screen's texture ids as constants, each built by tex() in the stextras
 * namespace.
 */
package org.dorlanor.stextras.client.loadingScreen;

import net.minecraft.resources.ResourceLocation;

// A .gif path is drawn animated by GifTextureRenderer.
public final class loadingScreen {
    public static final ResourceLocation LOGO_LIGHT = tex("logo_light.png");
    public static final ResourceLocation MOJANGSTUDIOS = tex("mojangstudios.png");
    public static final ResourceLocation PROGRESSBAR = tex("progressbar.png");
    public static final ResourceLocation PROGRESSBAR_BACKGROUND = tex("progressbar_background.png");
    public static final ResourceLocation IMAGE = tex("background.gif");

    /**
     * Every id lands in one folder. Example: tex("logo_light.png") gives
     * stextras:textures/gui/loading/logo_light.png.
     */
    private static ResourceLocation tex(String name) {
        return ResourceLocation.fromNamespaceAndPath("stextras", "textures/gui/loading/" + name);
    }

    private loadingScreen() {
    }
}
