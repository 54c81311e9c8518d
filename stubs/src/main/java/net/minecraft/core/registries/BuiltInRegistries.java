// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    /**
     * Minecraft's entity type registry defaults to pig; this one has no default.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, null);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT, null);
    public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, ENTITY_TYPE, MOB_EFFECT);

    static {
        // The vanilla entries fill the registries as soon as any of them is used, as the game's bootstrap does.
        Object[] bootstrap = {Blocks.AIR, Items.AIR, EntityType.PLAYER, MobEffects.NIGHT_VISION};
    }

    private BuiltInRegistries() {
    }
}
