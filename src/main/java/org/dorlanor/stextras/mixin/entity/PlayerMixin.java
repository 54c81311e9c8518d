package org.dorlanor.stextras.mixin.entity;

import net.minecraft.world.entity.player.Player;

import org.dorlanor.stextras.support.PlayerPhasingHooks;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Player.class)
public abstract class PlayerMixin {
    // The first isSpectator() in tick is the one that sets noPhysics; Wisp Mode phases through blocks like a spectator.
    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;isSpectator()Z", ordinal = 0))
    private boolean stextras$phaseWhenWisp(Player self) {
        return PlayerPhasingHooks.pretendSpectatorWhenPhasing(self);
    }
}
