/*
 * Reports finished Tensura smithing-bench results. After the bench menu's shift-click handler
 * returns, a non-empty stack it reports as moved out of slot 36 is passed to
 * STPlayerEvents.fireTRSmith for the server player. Client-side calls, other slots and empty
 * results are ignored.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.tensura.menu.SmithingBenchMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingBenchMenu.class)
abstract class SmithingBenchMenuMixin {
    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("TAIL"))
    private void stextras$afterQuickMove(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        // Only quick-moves out of slot 36 count as a finished smithing result
        if (!(player instanceof ServerPlayer sp)) {
            return;
        } else if (index != 36) {
            return;
        }

        ItemStack moved = cir.getReturnValue();
        if (moved != null && !moved.isEmpty()) {
            // A copy is handed on so event listeners cannot alter the stack the menu returns.
            STPlayerEvents.fireTRSmith(sp, moved.copy());
        }
    }
}
