/*
 * Opens the start-up loading overlay with four no-op reload steps and checks the result. The mod's
 * textures must be registered, the background GIF must have drawn its second frame, and the last
 * blit must be fully transparent. The shader alpha must be back at 1, onFinish must have been
 * called once without an error, and the overlay must be gone. A second overlay whose step throws
 * must hand that exception to onFinish, wrapped as the cause.
 */
package org.dorlanor.stextras.client.loadingScreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The start-up loading overlay, drawn through the LoadingOverlay mixin. */
class LoadingScreenTest {
    @Test
    void registersTexturesAdvancesFadesOutAndRemovesItself() {
        Host.start();
        Runnable step = () -> { };
        List<Optional<Throwable>> finished = new ArrayList<>();
        // The assertions below rely on the overlay having run to its end by the time this returns,
        // with its draws recorded in gfx.blits.
        GuiGraphics gfx = Host.showLoadingOverlay(List.of(step, step, step, step), finished::add);

        TextureManager textures = Minecraft.getInstance().getTextureManager();
        String frame = "textures/gui/loading/background_";
        ResourceLocation frame1 = ResourceLocation.fromNamespaceAndPath("stextras", frame + 1);
        // Frame 0 is registered like the fixed textures; frame names are the prefix followed by
        // the frame index.
        for (ResourceLocation id : List.of(loadingScreen.LOGO_LIGHT, loadingScreen.MOJANGSTUDIOS, loadingScreen.PROGRESSBAR,
                loadingScreen.PROGRESSBAR_BACKGROUND, ResourceLocation.fromNamespaceAndPath("stextras", frame + 0))) {
            assertNotNull(textures.getTexture(id), id.toString());
        }

        assertTrue(gfx.blits.stream().anyMatch(b -> b.texture().equals(frame1)), "the GIF moved on to its second frame");
        // Fade-out ends on a fully transparent frame.
        assertEquals(0.0F, gfx.blits.getLast().alpha());
        // What is drawn after it is not faded.
        assertEquals(1.0F, RenderSystem.getShaderColor()[3]);
        // Exactly one finish call, and it carries no error.
        assertEquals(List.of(Optional.empty()), finished);
        assertNull(Minecraft.getInstance().getOverlay());

        // A failed reload hands its error to onFinish.
        RuntimeException broken = new RuntimeException("broken pack");
        finished.clear();
        Host.showLoadingOverlay(List.of(() -> { throw broken; }), finished::add);
        // The handed-over throwable wraps the step's exception rather than being it, so the test
        // compares its cause.
        assertSame(broken, finished.getFirst().orElseThrow().getCause());
    }
}
