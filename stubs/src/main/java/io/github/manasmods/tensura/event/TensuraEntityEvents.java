// Stand-in for Tensura's TensuraEntityEvents.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public interface TensuraEntityEvents {
    Event<NamingEvent> NAMING_EVENT = EventFactory.createEventResult(NamingEvent.class);
    Event<SpiritualHurtEvent> SPIRITUAL_HURT_EVENT = EventFactory.createEventResult(SpiritualHurtEvent.class);

    interface NamingEvent {
        EventResult name(LivingEntity entity, Player player, int xpCost, double moneyCost, String namingType, String name);
    }

    interface SpiritualHurtEvent {
        EventResult hurt(LivingEntity entity, Entity source, float amount, float damage, float finalAmount, DamageSource damageSource);
    }
}
