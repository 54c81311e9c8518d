// Stand-in for Minecraft's Stats.
package net.minecraft.stats;

import net.minecraft.world.entity.EntityType;

public final class Stats {
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>();

    private Stats() {
    }
}
