// Stand-in for Minecraft's MerchantOffer: what a villager gives for a cost.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack cost;
    private final ItemStack result;

    public MerchantOffer(ItemStack cost, ItemStack result) {
        this.cost = cost;
        this.result = result;
    }

    public ItemStack getCostA() {
        return cost;
    }

    public ItemStack getResult() {
        return result;
    }
}
