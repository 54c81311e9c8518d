package org.dorlanor.stextras.mixin.entity.npc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffer;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractVillager.class)
public abstract class AbstractVillagerMixin {

    // The trading player is still set while the villager is told of the trade, so it names who
    // traded; trades with no player (or on the client) fire nothing.
    @Inject(method = "notifyTrade", at = @At("HEAD"))
    private void stextras$onTrade(MerchantOffer offer, CallbackInfo ci) {
        if (((AbstractVillager) (Object) this).getTradingPlayer() instanceof ServerPlayer sp) {
            STPlayerEvents.fireTrade(sp, offer, offer.getResult().copy());
        }
    }
}
