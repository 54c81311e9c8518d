// Stand-in for Minecraft's ItemCombinerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    private final int resultSlot;

    protected ItemCombinerMenu(int inputSlots) {
        super(inputSlots + 1);
        this.resultSlot = inputSlots;
    }

    public int getResultSlot() {
        return resultSlot;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Treats the result slot like any other, unlike the game.
        return super.quickMoveStack(player, index);
    }
}
