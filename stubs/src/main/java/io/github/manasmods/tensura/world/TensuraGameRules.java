// Stand-in for Tensura's TensuraGameRules.
package io.github.manasmods.tensura.world;

import net.minecraft.world.level.GameRules;

public final class TensuraGameRules {
    public static final GameRules.Key<GameRules.IntegerValue> RESET_PER_SKILL_LOCK =
            GameRules.register("resetPerSkillLock", GameRules.Category.PLAYER, GameRules.IntegerValue.create(1));

    private TensuraGameRules() {
    }
}
