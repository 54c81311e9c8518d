// Stand-in for Tensura's SmithingBenchMenu.
package io.github.manasmods.tensura.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class SmithingBenchMenu extends AbstractContainerMenu {
    public SmithingBenchMenu() {
        super(40);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return super.quickMoveStack(player, index);
    }
}
