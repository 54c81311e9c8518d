package org.dorlanor.stextras.mixin.manascore;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.Races;

import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Races.class)
public abstract class RacesMixin {

    // Every return is seen, and only an evolution that happened is reported.
    @Inject(method = "evolveRace", at = @At("RETURN"))
    private void stextras$afterEvolve(ManasRace next, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ() && ((Races) (Object) this).getOwner() instanceof ServerPlayer sp) {
            STPlayerEvents.fireRaceEvolve(sp, next);
        }
    }
}
