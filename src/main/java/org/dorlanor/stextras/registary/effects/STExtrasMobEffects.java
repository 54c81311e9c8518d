/*
 * Registers the mod's mob effects, earthen_sense and wisp_mode, under the stextras namespace
 * through one deferred register. The RegistrySupplier fields resolve only after init has called
 * EFFECTS.register(), which hands the queued entries to the game's mob effect registry.
 */
package org.dorlanor.stextras.registary.effects;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import org.dorlanor.stextras.effect.skill.WispModeEffect;

public final class STExtrasMobEffects {
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create("stextras", Registries.MOB_EFFECT);

    // Earthen Sense does nothing on the server: the client draws the ore outlines while it is on.
    public static final RegistrySupplier<MobEffect> EARTHEN_SENSE =
            EFFECTS.register("earthen_sense", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x8B5A2B) {});
    public static final RegistrySupplier<MobEffect> WISP_MODE = EFFECTS.register("wisp_mode", WispModeEffect::new);

    public static void init() {
        EFFECTS.register();
    }

    private STExtrasMobEffects() {
    }
}
