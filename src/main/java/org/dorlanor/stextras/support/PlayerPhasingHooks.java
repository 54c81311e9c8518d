package org.dorlanor.stextras.support;

import dev.architectury.platform.Platform;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.integration.opac.OpenPacIntegration;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

/**
 * Hooks related to Wisp Mode's phasing behavior.
 */
public final class PlayerPhasingHooks {
    private PlayerPhasingHooks() {
    }

    /**
     * Reports the player as a spectator when they really are one, or when Wisp Mode phasing is allowed
     * for them at their current location.
     */
    public static boolean pretendSpectatorWhenPhasing(Player self) {
        // Real spectators are reported as such before any effect check.
        if (self.isSpectator()) return true;

        boolean hasWisp = self.hasEffect(BuiltInRegistries.MOB_EFFECT
                .wrapAsHolder(STExtrasMobEffects.WISP_MODE.get()));
        if (!hasWisp) return false;

        ResourceLocation currentDim = self.level().dimension().location();
        // A blacklisted dimension blocks phasing even while the effect is active.
        if (WispModeEffect.isDimensionBlacklisted(currentDim)) return false;

        // Claim checks run only for server players with the mod loaded. Otherwise any
        // non-blacklisted dimension allows phasing.
        if (WispModeEffect.isOpacSupportEnabled() && Platform.isModLoaded("openpartiesandclaims")
                && self instanceof ServerPlayer sp) {
            return OpenPacIntegration.canPhaseAt(sp);
        }

        return true;
    }
}
