// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import dev.architectury.event.events.common.EntityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean addEffect(MobEffectInstance instance) {
        // Replaces any instance of the same effect and always returns true, where the game merges
        // with an existing instance and can refuse.
        activeEffects.put(instance.getEffect().value(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect.value()) != null;
    }

    // Nothing puts an item in a hand here.
    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }

    /** Architectury's death hook, which runs first in the game; what dying does beyond it is not modelled. */
    public void die(DamageSource source) {
        EntityEvent.LIVING_DEATH.invoker().die(this, source);
    }

    @Override
    public void tick() {
        super.tick();
        // A copy, because an effect's tick may add or remove effects.
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this)) {
                activeEffects.remove(instance.getEffect().value(), instance);
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
