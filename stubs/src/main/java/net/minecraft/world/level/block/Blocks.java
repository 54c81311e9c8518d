// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class Blocks {
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);

    public static final Block AIR = register("air", s -> List.of());
    public static final Block STONE = register("stone", s -> List.of(new ItemStack(item("cobblestone"))));
    public static final Block COBBLESTONE = register("cobblestone", null);
    public static final Block COAL_ORE = register("coal_ore", s -> List.of(new ItemStack(Items.COAL)));
    public static final Block DIAMOND_ORE = register("diamond_ore", s -> List.of(new ItemStack(Items.DIAMOND)));
    // Grown wheat drops the crop and seeds; younger wheat only gives its seed back.
    public static final Block WHEAT = register("wheat", s -> s.getValue(AGE_7) == 7
            ? List.of(new ItemStack(Items.WHEAT), new ItemStack(Items.WHEAT_SEEDS, 2))
            : List.of(new ItemStack(Items.WHEAT_SEEDS)), AGE_7);

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace(name));
    }

    /** A null drop list means the block drops itself. */
    private static Block register(String name, Function<BlockState, List<ItemStack>> drops, Property<?>... properties) {
        Block block = new Block(drops != null ? drops : s -> List.of(new ItemStack(item(name))), properties);
        Registry.register(BuiltInRegistries.BLOCK, name, block);
        // Air and crops have no block item: a crop is placed from its seeds.
        if (!name.equals("air") && properties.length == 0) {
            Registry.register(BuiltInRegistries.ITEM, name, new Item());
        }
        return block;
    }

    private Blocks() {
    }
}
