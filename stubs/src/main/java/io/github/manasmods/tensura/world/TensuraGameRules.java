// Stand-in for Tensura's game rules: only resetPerSkillLock.
package io.github.manasmods.tensura.world;

import net.minecraft.world.level.GameRules;

public final class TensuraGameRules {
    // Set at mod construction, before any server builds its rules from the registered keys.
    public static GameRules.Key<GameRules.IntegerValue> RESET_PER_SKILL_LOCK;

    public static void register() {
        RESET_PER_SKILL_LOCK = GameRules.register("resetPerSkillLock", GameRules.Category.PLAYER, GameRules.IntegerValue.create(1));
    }
}
