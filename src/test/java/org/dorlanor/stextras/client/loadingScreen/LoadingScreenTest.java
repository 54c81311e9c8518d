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
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** J20: the start-up loading overlay, drawn through the LoadingOverlay mixin. */
class LoadingScreenTest {
    private static final Runnable STEP = () -> { };

    @BeforeAll
    static void start() {
        Host.start();
    }

    @Test
    void registersTexturesAdvancesFadesOutAndRemovesItself() {
        List<Optional<Throwable>> finished = new ArrayList<>();
        GuiGraphics gfx = Host.showLoadingOverlay(List.of(STEP, STEP, STEP, STEP), finished::add);

        TextureManager textures = Minecraft.getInstance().getTextureManager();
        for (ResourceLocation id : List.of(loadingScreen.LOGO_LIGHT, loadingScreen.MOJANGSTUDIOS,
                loadingScreen.PROGRESSBAR, loadingScreen.PROGRESSBAR_BACKGROUND, frame(0), frame(1))) {
            assertNotNull(textures.getTexture(id), id.toString());
        }
        // The GIF is registered frame by frame (it has two), never as itself.
        assertNull(textures.getTexture(loadingScreen.IMAGE));
        assertNull(textures.getTexture(frame(2)));

        List<GuiGraphics.Blit> background = gfx.blits.stream().filter(b -> b.texture().getPath().contains("background_")).toList();
        assertTrue(background.stream().anyMatch(b -> b.texture().equals(frame(1))), "the GIF moved on to its second frame");
        // Fade-out ends on a fully transparent frame.
        assertEquals(0.0F, background.getLast().alpha());

        int[] bar = gfx.blits.stream().filter(b -> b.texture().equals(loadingScreen.PROGRESSBAR)).mapToInt(GuiGraphics.Blit::width).toArray();
        for (int i = 1; i < bar.length; i++) {
            assertTrue(bar[i] >= bar[i - 1], "the smoothed progress never goes back");
        }
        assertTrue(bar[bar.length - 1] > bar[0]);

        assertEquals(List.of(Optional.empty()), finished);
        assertNull(Minecraft.getInstance().getOverlay());
    }

    @Test
    void failedReloadHandsItsErrorToOnFinish() {
        RuntimeException broken = new RuntimeException("broken pack");
        List<Optional<Throwable>> finished = new ArrayList<>();
        Host.showLoadingOverlay(List.of(STEP, () -> { throw broken; }, STEP), finished::add);

        assertEquals(1, finished.size());
        assertSame(broken, finished.getFirst().orElseThrow().getCause());
        assertNull(Minecraft.getInstance().getOverlay());
    }

    private static ResourceLocation frame(int index) {
        return ResourceLocation.fromNamespaceAndPath("stextras", "textures/gui/loading/background_" + index);
    }
}
