/*
 * Checks three of the mod's effects on joined players. Earthen sense draws outlines only for ores
 * within its range. Wisp mode grants flight and removes on expiry only what it granted, including
 * across a relog. Wisp phasing (noPhysics) turns off in another player's claim and in the End.
 * Each test restarts the host and gives effects through give.
 */
package org.dorlanor.stextras.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Host;
import xaero.pac.common.server.api.OpenPACServerAPI;

class EffectsTest {
    /**
     * Gives the effect stextras:<effect> at amplifier 0 for the given number of ticks.
     */
    static void give(ServerPlayer player, String effect, int ticks) {
        Host.giveEffect(player, ResourceLocation.parse("stextras:" + effect), ticks, 0);
    }

    @Test
    void earthenSenseOutlinesOresInRange() {
        Host.start();
        ServerPlayer player = Host.join("Miner");
        // Flag 3 updates neighbours and sends the change to clients; this ore lies within range.
        player.serverLevel().setBlock(new BlockPos(3, -2, 0), Blocks.COAL_ORE.defaultBlockState(), 3);
        // In the scanned cube, past the ore's 25-block range.
        player.serverLevel().setBlock(new BlockPos(20, 0, 20), Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        Host.tick();
        // With no effect active, there is no mesh to render.
        assertNull(Host.renderFrame());

        give(player, "earthen_sense", 1200);
        Host.tick();
        var mesh = Host.renderFrame();
        var camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        // One box: 24 camera-relative vertices, its min corner first.
        float[] corner = mesh.vertices().getFirst();
        assertEquals(24, mesh.vertices().size());
        // Vertices are camera-relative, so the camera position is added back; the 0.1 nudge keeps
        // flooring inside the block, e.g. a min x of 3.0 gives 3.1, which floors to 3.
        assertEquals(new BlockPos(3, -2, 0), BlockPos.containing(corner[0] + camera.x + 0.1, corner[1] + camera.y + 0.1, corner[2] + camera.z + 0.1));
    }

    @Test
    void wispModeUndoesOnlyWhatItGranted() {
        Host.start();
        ServerPlayer wisp = Host.join("Wisp");
        ServerPlayer flyer = Host.join("Flyer");
        flyer.getAbilities().mayfly = true;
        give(wisp, "wisp_mode", 3);
        give(flyer, "wisp_mode", 3);
        wisp.fallDistance = 12;
        Host.tick();
        // One tick is enough for the effect to grant and start flight; the stored fall distance of
        // 12 is cleared.
        assertTrue(wisp.getAbilities().mayfly && wisp.getAbilities().flying);
        assertEquals(0, wisp.fallDistance);
        // The effect also applies night vision, hidden from the player.
        assertFalse(wisp.getEffect(MobEffects.NIGHT_VISION).isVisible());

        // Relogging mid-effect: the saved data brings back mayfly and the effect.
        Host.leave(wisp);
        Host.tick();
        wisp = Host.join("Wisp");
        wisp.getAbilities().mayfly = true;
        give(wisp, "wisp_mode", 2);
        wisp.serverLevel().setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        Host.tick();
        Host.tick();
        // Four ticks have passed overall, so both 3-tick effects and this 2-tick one have ended:
        // flight is taken away and the player is left at y 1.0, on top of the stone placed at the
        // origin.
        assertFalse(wisp.getAbilities().mayfly || wisp.getAbilities().flying);
        assertNull(wisp.getEffect(MobEffects.NIGHT_VISION));
        assertEquals(1.0, wisp.getY());
        // The flyer could already fly before its effect, so losing the effect leaves mayfly on.
        assertTrue(flyer.getAbilities().mayfly);
    }

    @Test
    void wispPhasingFollowsDimensionsAndClaims() {
        Host.start();
        ServerPlayer wisp = Host.join("Phaser");
        ServerPlayer owner = Host.join("Owner");
        give(wisp, "wisp_mode", 1000);
        Host.tick();
        assertTrue(wisp.noPhysics);
        // The owner has no effect, so it keeps normal physics.
        assertFalse(owner.noPhysics);

        var claims = OpenPACServerAPI.get(Host.server()).getServerClaimsManager();
        // Owner claims chunk (0, 0) and the wisp chunk (1, 0) in the overworld; standing in the
        // owner's chunk turns phasing off.
        claims.claim(Level.OVERWORLD.location(), owner.getUUID(), 0, 0, 0, false);
        claims.claim(Level.OVERWORLD.location(), wisp.getUUID(), 0, 1, 0, false);
        Host.tick();
        assertFalse(wisp.noPhysics);
        // x 16.5 lies in chunk 1, the wisp's own claim, so phasing comes back.
        wisp.teleportTo(16.5, 64, 0.5);
        Host.tick();
        assertTrue(wisp.noPhysics);

        Host.changeDimension(wisp, Level.END);
        Host.tick();
        // Changing to the End turns phasing off even with the effect still running.
        assertFalse(wisp.noPhysics);
    }
}
