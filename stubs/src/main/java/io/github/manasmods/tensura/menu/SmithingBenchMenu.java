// Stand-in for Tensura's smithing bench menu: slots 0-35 mirror the player's inventory, slot 36 holds the result.
package io.github.manasmods.tensura.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class SmithingBenchMenu extends AbstractContainerMenu {
    public static final int RESULT_SLOT = 36;

    public SmithingBenchMenu() {
        super(RESULT_SLOT + 1);
    }

    // Declared here, as in Tensura, so a mixin can target it.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return super.quickMoveStack(player, index);
    }
}
