// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /**
     * In this stub the instance is built at class load, with no player, screen or overlay. In the
     * game, the instance is the running client.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final GameRenderer gameRenderer = new GameRenderer();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static final boolean ON_OSX = System.getProperty("os.name").startsWith("Mac");
    public Screen screen;
    private final ResourceManager resourceManager = new ResourceManager() { };
    private final TextureManager textureManager = new TextureManager();
    private final Window window = new Window();
    private Overlay overlay;

    public ResourceManager getResourceManager() { return resourceManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public Window getWindow() { return window; }
    public Overlay getOverlay() { return overlay; }
    public void setOverlay(Overlay overlay) { this.overlay = overlay; }
}
