package org.dorlanor.stextras.client.loadingScreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J20: the start-up loading overlay, drawn through the LoadingOverlay mixin. */
class LoadingScreenTest {
    @Test
    void registersTexturesAdvancesFadesOutAndRemovesItself() {
        Host.start();
        Runnable step = () -> { };
        List<Optional<Throwable>> finished = new ArrayList<>();
        GuiGraphics gfx = Host.showLoadingOverlay(List.of(step, step, step, step), finished::add);

        TextureManager textures = Minecraft.getInstance().getTextureManager();
        String frame = "textures/gui/loading/background_";
        ResourceLocation frame1 = ResourceLocation.fromNamespaceAndPath("stextras", frame + 1);
        for (ResourceLocation id : List.of(loadingScreen.LOGO_LIGHT, loadingScreen.MOJANGSTUDIOS, loadingScreen.PROGRESSBAR,
                loadingScreen.PROGRESSBAR_BACKGROUND, ResourceLocation.fromNamespaceAndPath("stextras", frame + 0))) {
            assertNotNull(textures.getTexture(id), id.toString());
        }
        // The GIF is registered frame by frame, never as itself.
        assertNull(textures.getTexture(loadingScreen.IMAGE));

        List<GuiGraphics.Blit> background = gfx.blits.stream().filter(b -> b.texture().getPath().startsWith(frame)).toList();
        assertTrue(background.stream().anyMatch(b -> b.texture().equals(frame1)), "the GIF moved on to its second frame");
        assertEquals(0.0F, background.getLast().alpha());

        int[] bar = gfx.blits.stream().filter(b -> b.texture().equals(loadingScreen.PROGRESSBAR)).mapToInt(GuiGraphics.Blit::width).toArray();
        for (int i = 1; i < bar.length; i++) {
            assertTrue(bar[i] >= bar[i - 1], "the smoothed progress never goes back");
        }
        assertTrue(bar[bar.length - 1] > bar[0]);
        assertEquals(List.of(Optional.empty()), finished);
        assertNull(Minecraft.getInstance().getOverlay());

        // A failed reload hands its error to onFinish.
        RuntimeException broken = new RuntimeException("broken pack");
        finished.clear();
        Host.showLoadingOverlay(List.of(() -> { throw broken; }), finished::add);
        assertSame(broken, finished.getFirst().orElseThrow().getCause());
    }
}
