/*
 * Hooks client-side world rendering so ClientBlockOutlineHandler can draw outlines in world
 * coordinates. init registers one listener on the NeoForge event bus. On each render-level event
 * that listener acts only at the after-particles stage, and it wraps the outline call in its own
 * pose push and pop.
 */
package org.dorlanor.stextras.neoforge;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.dorlanor.stextras.handler.client.ClientBlockOutlineHandler;

public final class StextrasNeoForgeClient {
    /**
     * Guards init so repeated calls do not register the render listener twice.
     */
    private static boolean initialized;

    public static void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        NeoForge.EVENT_BUS.addListener(StextrasNeoForgeClient::onRenderLevelStage);
    }


    private static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        // Shift into world space relative to the camera before drawing outlines
        event.getPoseStack().pushPose();
        var camera = event.getCamera().getPosition();
        // Translating by the negated camera position lets the handler use raw world coordinates. A
        // block at x=100 with the camera at x=98.5 ends up drawn 1.5 units from the camera.
        event.getPoseStack().translate(-camera.x, -camera.y, -camera.z);
        ClientBlockOutlineHandler.renderWorldSpace(event.getPoseStack(), Minecraft.getInstance().player);
        // Popping restores the pose stack so later rendering sees it unchanged.
        event.getPoseStack().popPose();
    }


    private StextrasNeoForgeClient() {
    }
}
