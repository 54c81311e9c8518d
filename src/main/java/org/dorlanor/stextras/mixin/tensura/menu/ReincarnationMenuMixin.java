/*
 * Runs PrestigeUtils.applyPrestigeQuests for the player each time the reincarnation menu's static
 * setRace finishes, so prestige quest setup follows every race change made through that method.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.menu.ReincarnationMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.dorlanor.stextras.utils.PrestigeUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ReincarnationMenu.class)
public class ReincarnationMenuMixin {

    @Inject(method = "setRace(Lnet/minecraft/world/entity/player/Player;Lio/github/manasmods/manascore/race/api/ManasRace;ZZ)V", at = @At("TAIL"))
    private static void stextras$setRace(Player player, ManasRace race, boolean resetEP, boolean grantUnique, CallbackInfo ci) {
        // This runs at TAIL, after all of setRace's own changes. The resetEP and grantUnique flags
        // play no part in which quests are applied.
        PrestigeUtils.applyPrestigeQuests((ServerPlayer) player);
    }

}
