/*
 * A mob effect that, while active on a server player, keeps flight switched on, clears fall
 * distance and keeps a hidden night vision effect topped up, recording in static UUID sets whom it
 * tracks and what it granted. A server post-tick hook, registered once through initServerHooks,
 * walks the tracked set. Once an online player no longer has the effect, cleanupPlayer removes the
 * night vision it tagged, lifts the player clear of blocks, and revokes flight only where this
 * effect granted it. Offline players stay tracked until they are seen again. Two helpers read a
 * dimension blacklist and a support flag from the Wispfolk config.
 */
package org.dorlanor.stextras.effect.skill;

import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

public class WispModeEffect extends MobEffect {

    public WispModeEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB0E0FF);
    }

    /**
     * Players the effect has ticked on. Entries leave only when cleanup finds them online and
     * without the effect. The set is static, so it is shared by every instance and dimension.
     */
    private static final Set<UUID> TRACKED_PLAYERS = new HashSet<>();

    /**
     * Players whose mayfly this effect switched on outside creative and spectator, so cleanup
     * revokes flight for them alone.
     */
    private static final Set<UUID> GRANTED_FLIGHT = new HashSet<>();
    /**
     * Players given this effect's night vision; cleanup only tries removal for these.
     */
    private static final Set<UUID> GRANTED_NIGHT_VISION = new HashSet<>();

    /**
     * Guards against registering the tick listener more than once.
     */
    private static boolean hooksInitialized = false;

    /** Registers the server tick cleanup hook; repeated calls do nothing. */
    public static void initServerHooks() {
        if (hooksInitialized) return;
        hooksInitialized = true;

        TickEvent.SERVER_POST.register(server -> serverTickCleanup(server));
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof ServerPlayer sp) {
            UUID id = sp.getUUID();
            TRACKED_PLAYERS.add(id);

            boolean changed = false;

            // In creative or spectator, flight is forced on but not recorded, so cleanup never
            // takes it away.
            if (sp.isCreative() || sp.isSpectator()) {
                if (!sp.getAbilities().mayfly) { sp.getAbilities().mayfly = true; changed = true; }
                if (!sp.getAbilities().flying) { sp.getAbilities().flying = true; changed = true; }
                if (changed) sp.onUpdateAbilities();
            } else {
                // Read before any change: a player who could already fly is not recorded, so
                // cleanup leaves their flight alone.
                boolean hadMayfly = sp.getAbilities().mayfly;
                if (!sp.getAbilities().mayfly) { sp.getAbilities().mayfly = true; changed = true; }
                if (!sp.getAbilities().flying) { sp.getAbilities().flying = true; changed = true; }
                // Abilities are resynced only when a flag actually changed, which avoids an update
                // on every tick.
                if (changed) sp.onUpdateAbilities();
                if (!hadMayfly) GRANTED_FLIGHT.add(id);
            }

            // Cleared each tick so distance fallen while the effect is on never builds up.
            sp.fallDistance = 0.0F;

            MobEffectInstance cur = sp.getEffect(MobEffects.NIGHT_VISION);
            // Refreshes its own at 220 or fewer ticks left (about every 80 ticks); night vision
            // from elsewhere is left alone, as cleanup would remove it too.
            if (cur == null || cur.getAmplifier() == 1 && cur.getDuration() <= 220) {
                // The flags here (amplifier 1, ambient, no particles, no icon) are the exact shape
                // cleanupPlayer checks before it removes night vision.
                sp.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300, 1, true, false, false));
                GRANTED_NIGHT_VISION.add(id);
            }
        }
        // Returning true keeps the effect active.
        return true;
    }

    /** Runs each server tick; cleans up when the player no longer has the effect. */
    public static void serverTickCleanup(MinecraftServer server) {
        // An explicit iterator lets it.remove drop entries during the loop without a concurrent
        // modification error.
        for (Iterator<UUID> it = TRACKED_PLAYERS.iterator(); it.hasNext();) {
            UUID id = it.next();
            ServerPlayer sp = server.getPlayerList().getPlayer(id);

            if (sp == null) {
                // Offline: kept with its grants, as mayfly is saved and comes back on login
                continue;
            }

            if (!sp.hasEffect(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))) {
                cleanupPlayer(sp, id);
                // Dropped after cleanup; if the effect ticks again later, applyEffectTick adds the
                // player back.
                it.remove();
            }
        }
    }

    /**
     * Returns false when the config or its list is missing; matching uses the id's string form,
     * such as minecraft:the_nether.
     */
    public static boolean isDimensionBlacklisted(ResourceLocation dimensionId) {
        WispfolkConfig config = getConfig();
        if (config == null || config.blacklistedDimensions == null) return false;
        return config.blacklistedDimensions.contains(dimensionId.toString());
    }

    public static boolean isOpacSupportEnabled() {
        // False whenever the config is unavailable.
        WispfolkConfig config = getConfig();
        return config != null && config.opacSupport;
    }

    private static WispfolkConfig getConfig() {
        return ConfigRegistry.getConfig(WispfolkConfig.class);
    }

    private static void cleanupPlayer(ServerPlayer sp, UUID id) {
        // Night vision: only remove our tagged effect
        if (GRANTED_NIGHT_VISION.remove(id)) {
            MobEffectInstance nv = sp.getEffect(MobEffects.NIGHT_VISION);
            if (nv != null && nv.getAmplifier() == 1 && nv.isAmbient() && !nv.isVisible()) {
                sp.removeEffect(MobEffects.NIGHT_VISION);
            }
        }

        // Runs before flight is revoked, so the player is moved out of any blocks first.
        popOutAbove(sp);

        // Flight: only revoke if we granted it
        if (!sp.isCreative() && !sp.isSpectator() && GRANTED_FLIGHT.remove(id)) {
            sp.getAbilities().flying = false;
            sp.getAbilities().mayfly = false;
            sp.onUpdateAbilities();
        }
    }

    /**
     * Raises the player in half-block steps, up to 60 tries (29.5 blocks), to the first height
     * where the bounding box fits; failing that, it uses the top of the column.
     */
    private static void popOutAbove(ServerPlayer sp) {
        final double STEP = 0.5;
        final int LIMIT = 60; // max steps upward

        final double x = sp.getX();
        final double baseY = sp.getY();
        final double z = sp.getZ();
        final Vec3 lastDeltaMovement = sp.getDeltaMovement();

        final Level level = sp.level();
        final int worldCeil = level.getMaxBuildHeight() - 2;

        // The tiny shrink stops faces that merely touch from counting as a collision.
        final AABB startBox = sp.getBoundingBox().deflate(1.0e-6);
        if (level.noCollision(sp, startBox)) {
            sp.fallDistance = 0.0F;
            return;
        }

        for (int i = 0; i < LIMIT; i++) {
            // From baseY 64.0 this tries 64.0, 64.5 and so on up to 93.5, each capped at two below
            // the build limit.
            double targetY = Math.min(baseY + STEP * i, worldCeil);
            double dy = targetY - sp.getY();

            AABB box = sp.getBoundingBox().move(0, dy, 0);
            if (level.noCollision(sp, box.deflate(1.0e-6))) {
                sp.teleportTo(x, targetY, z);
                // Restores the velocity captured before the move.
                sp.setDeltaMovement(lastDeltaMovement);
                sp.fallDistance = 0.0F;
                return;
            }
        }

        // Fallback: the highest motion-blocking block in the column, ignoring leaves, plus 0.1,
        // capped the same way.
        int topY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z));
        double safeY = Math.min(topY + 0.1, worldCeil);
        sp.teleportTo(x, safeY, z);
        sp.setDeltaMovement(lastDeltaMovement);
        sp.fallDistance = 0.0F;
    }
}
