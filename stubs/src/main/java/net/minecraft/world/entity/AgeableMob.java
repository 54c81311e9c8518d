// Stand-in for Minecraft's AgeableMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Concrete here and directly under Mob, where Minecraft's AgeableMob is abstract and extends
 * PathfinderMob.
 */
public class AgeableMob extends Mob {
    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
