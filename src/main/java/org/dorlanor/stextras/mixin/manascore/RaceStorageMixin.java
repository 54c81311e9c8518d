/*
 * Reports race evolutions of server players to STPlayerEvents by watching ManasCore's race
 * storage.
 */
package org.dorlanor.stextras.mixin.manascore;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.impl.RaceStorage;

import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RaceStorage.class)
public abstract class RaceStorageMixin {

    // Every change of race ends in setRace; only an evolution that happened is reported.
    @Inject(method = "setRace", at = @At("RETURN"))
    private void stextras$afterSetRace(ManasRaceInstance instance, boolean evolution, boolean teleportToSpawn, CallbackInfoReturnable<Boolean> cir) {
        // Fires only when setRace returned true, the change was flagged as an evolution and the
        // storage belongs to a server player. A failed change, a plain race change or client-side
        // storage fires nothing.
        if (cir.getReturnValueZ() && evolution && ((RaceStorage) (Object) this).getOwner() instanceof ServerPlayer sp) {
            STPlayerEvents.fireRaceEvolve(sp, instance.getRace());
        }
    }
}
