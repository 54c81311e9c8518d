package org.dorlanor.stextras.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.MeshData;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.junit.jupiter.api.Test;

import standin.Host;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;

class EffectsTest {
    private static Holder<MobEffect> holder(MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }

    private static void place(ServerPlayer player, Block block, int x, int y, int z) {
        player.serverLevel().setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /** J17 */
    @Test
    void earthenSenseOutlinesOresInRange() {
        Host.start();
        ServerPlayer player = Host.join("Miner");
        player.teleportTo(0.5, 64, 0.5);
        place(player, Blocks.COAL_ORE, 3, 62, 0);
        place(player, Blocks.DIAMOND_ORE, -2, 70, 5);
        // Inside the scanned cube but farther than the ore's 25-block range.
        place(player, Blocks.DIAMOND_ORE, 20, 64, 20);
        Host.tick();
        assertNull(Host.renderFrame());

        player.addEffect(new MobEffectInstance(holder(STExtrasMobEffects.EARTHEN_SENSE.get()), 1200));
        Host.tick();
        MeshData mesh = Host.renderFrame();
        Vec3 cam = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Set<BlockPos> outlined = new HashSet<>();
        // Each box is 24 camera-relative vertices, its min corner first.
        for (int i = 0; i < mesh.vertices().size(); i += 24) {
            float[] v = mesh.vertices().get(i);
            outlined.add(BlockPos.containing(v[0] + cam.x + 0.1, v[1] + cam.y + 0.1, v[2] + cam.z + 0.1));
        }
        assertEquals(Set.of(new BlockPos(3, 62, 0), new BlockPos(-2, 70, 5)), outlined);
    }

    /** J18 */
    @Test
    void wispModeGrantsFlightAndNightVisionThenTakesBackOnlyItsOwn() {
        Host.start();
        ServerPlayer wisp = Host.join("Wisp");
        ServerPlayer flyer = Host.join("Flyer");
        flyer.getAbilities().mayfly = true;
        wisp.teleportTo(0.5, 64, 0.5);
        flyer.teleportTo(100.5, 64, 0.5);
        Holder<MobEffect> wispMode = holder(STExtrasMobEffects.WISP_MODE.get());
        wisp.addEffect(new MobEffectInstance(wispMode, 3));
        flyer.addEffect(new MobEffectInstance(wispMode, 3));
        wisp.fallDistance = 12;
        Host.tick();
        assertTrue(wisp.getAbilities().mayfly && wisp.getAbilities().flying);
        assertEquals(0, wisp.fallDistance);
        assertFalse(wisp.getEffect(MobEffects.NIGHT_VISION).isVisible());

        // Ends inside two stacked blocks: lifted to the first free height.
        place(wisp, Blocks.STONE, 0, 64, 0);
        place(wisp, Blocks.STONE, 0, 65, 0);
        Host.tick();
        Host.tick();
        assertFalse(wisp.hasEffect(wispMode));
        assertFalse(wisp.getAbilities().mayfly || wisp.getAbilities().flying);
        assertNull(wisp.getEffect(MobEffects.NIGHT_VISION));
        assertEquals(66.0, wisp.getY());
        assertTrue(flyer.getAbilities().mayfly);
    }

    /** J19 */
    @Test
    void wispPhasesExceptInBlacklistedDimensionsAndOthersClaims() {
        Host.start();
        ServerPlayer wisp = Host.join("Phaser");
        ServerPlayer owner = Host.join("Owner");
        wisp.addEffect(new MobEffectInstance(holder(STExtrasMobEffects.WISP_MODE.get()), 1000));
        Host.tick();
        assertTrue(wisp.noPhysics);
        assertFalse(owner.noPhysics);

        IServerClaimsManagerAPI claims = OpenPACServerAPI.get(Host.server()).getServerClaimsManager();
        claims.claim(Level.OVERWORLD.location(), owner.getUUID(), 0, 0, 0, false);
        claims.claim(Level.OVERWORLD.location(), wisp.getUUID(), 0, 1, 0, false);
        Host.tick();
        assertFalse(wisp.noPhysics);
        wisp.teleportTo(16.5, 64, 0.5);
        Host.tick();
        assertTrue(wisp.noPhysics);

        Host.changeDimension(wisp, Level.END);
        Host.tick();
        assertFalse(wisp.noPhysics);
    }
}
