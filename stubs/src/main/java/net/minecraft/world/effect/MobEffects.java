// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class MobEffects {
    public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(
            Registry.register(BuiltInRegistries.MOB_EFFECT, "night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0x1F1FA1)));

    private MobEffects() {
    }
}
