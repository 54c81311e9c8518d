// Stand-in for Tensura's entity events: naming an entity and spiritual damage.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class TensuraEntityEvents {
    public static final Event<NamingEvent> NAMING_EVENT = EventFactory.createEventResult(NamingEvent.class);
    public static final Event<SpiritualHurtEvent> SPIRITUAL_HURT_EVENT = EventFactory.createEventResult(SpiritualHurtEvent.class);

    public enum NamingType {
        LOW, MEDIUM, HIGH
    }

    @FunctionalInterface
    public interface NamingEvent {
        EventResult naming(LivingEntity entity, Player player, int xpCost, int moneyCost, NamingType namingType, String name);
    }

    @FunctionalInterface
    public interface SpiritualHurtEvent {
        /** amount is the spiritual damage dealt, damage the hit it came from, finalAmount after resistances. */
        EventResult hurt(LivingEntity entity, Entity source, float amount, float damage, float finalAmount, DamageSource damageSource);
    }
}
