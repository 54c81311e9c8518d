// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack result;

    public MerchantOffer(ItemStack cost, ItemStack result) {
        // The cost is dropped, where the game keeps it.
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }
}
