package org.dorlanor.stextras.mixin.manascore;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ManasSkillInstance.class)
public abstract class ManasSkillInstanceMixin {
    @Unique
    private double stextras$pointsBefore;

    @Inject(method = "addMasteryPoint", at = @At("HEAD"))
    private void stextras$beforeMasteryPoint(LivingEntity owner, CallbackInfo ci) {
        stextras$pointsBefore = ((ManasSkillInstance) (Object) this).getMastery();
    }

    @Inject(method = "addMasteryPoint", at = @At("TAIL"))
    private void stextras$afterMasteryPoint(LivingEntity owner, CallbackInfo ci) {
        ManasSkillInstance self = (ManasSkillInstance) (Object) this;
        // Only a real gain is reported, so a mastered skill that gains nothing fires nothing.
        if (owner instanceof ServerPlayer sp && self.getMastery() != stextras$pointsBefore) {
            STPlayerEvents.fireMasteryPoint(sp, self, stextras$pointsBefore, self.getMastery());
            // A mastered skill gains nothing, so the gain that reaches the maximum is the only one.
            if (self.getMastery() >= self.getMaxMastery()) {
                STPlayerEvents.fireSkillMastered(sp, self);
            }
        }
    }
}
