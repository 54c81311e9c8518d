// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item COAL = register("coal");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item WHEAT = register("wheat");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item EMERALD = register("emerald");
    public static final Item BREAD = register("bread");
    public static final Item NETHERITE_SWORD = register("netherite_sword");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, name, new Item());
    }

    private Items() {
    }
}
