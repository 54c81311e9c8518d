/*
 * Reports vanilla smithing-table results taken by shift-click. The hook sits on the shared
 * ItemCombinerMenu quick-move handler, so it runs for every combiner menu. It keeps only server
 * players, SmithingMenu instances and the menu's own result slot, then passes a copy of the
 * returned non-empty stack to STPlayerEvents.fireSmith.
 */
package org.dorlanor.stextras.mixin.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemCombinerMenu.class)
public abstract class ItemCombinerMenuMixin {

    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("TAIL"))
    private void stextras$smithQuick(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        if (!(player instanceof ServerPlayer sp)) return;

        // The double cast through Object is needed because the mixin class is not declared as an
        // ItemCombinerMenu subtype; at runtime this is the target menu.
        ItemCombinerMenu self = (ItemCombinerMenu) (Object) this;
        if (!(self instanceof SmithingMenu)) return;

        // The result slot index comes from the menu rather than a constant, unlike the Tensura
        // bench hook, which checks slot 36.
        if (index != self.getResultSlot()) return;

        ItemStack moved = cir.getReturnValue();
        if (moved == null || moved.isEmpty()) return;

        STPlayerEvents.fireSmith(sp, moved.copy());
    }

}
