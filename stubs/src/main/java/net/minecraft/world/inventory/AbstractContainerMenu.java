// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<ItemStack> slots = new ArrayList<>();

    protected AbstractContainerMenu(int slotCount) {
        for (int i = 0; i < slotCount; i++) {
            slots.add(ItemStack.EMPTY);
        }
    }

    /** Shift-click: moves the stack in the slot to the player's inventory and gives what moved. */
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        ItemStack stack = slots.get(index);
        if (!stack.isEmpty()) {
            moved = stack.copy();
            player.getInventory().add(stack);
            slots.set(index, ItemStack.EMPTY);
        }
        return moved;
    }
}
