// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /**
     * A null factory, so create throws NullPointerException here, where the game's player type has
     * a factory that gives null.
     */
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, MobCategory.MONSTER);
    public static final EntityType<Mob> WITHER = register("wither", Mob::new, MobCategory.MONSTER);
    public static final EntityType<Mob> ENDER_DRAGON = register("ender_dragon", Mob::new, MobCategory.MONSTER);
    public static final EntityType<AgeableMob> COW = register("cow", AgeableMob::new, MobCategory.CREATURE);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, MobCategory.MISC);

    static {
        // Binds the tag in code, where the game fills tags from data packs.
        BuiltInRegistries.ENTITY_TYPE.bindTag(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("c", "bosses")), WITHER, ENDER_DRAGON);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;

    private EntityType(EntityFactory<T> factory, MobCategory category) {
        this.factory = factory;
        this.category = category;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, MobCategory category) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, name, new EntityType<>(factory, category));
    }

    public MobCategory getCategory() {
        return category;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<AgeableMob> WOLF = register("wolf", AgeableMob::new, MobCategory.CREATURE);
}
