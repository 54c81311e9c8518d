/*
 * Declares server-side player events for crafting, cooking, trading, smithing, breeding, prestige,
 * skill mastery, race evolution and consuming items. Each is an Architectury loop event with its
 * own callback interface and a matching fire method. Listeners register on the public fields, and
 * other code calls the fire method when the action happens. A loop event calls every registered
 * listener in turn. All callbacks return void, so none of them can cancel or change the action.
 */
package org.dorlanor.stextras.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class STPlayerEvents {

    /**
     * A static holder that is never instantiated.
     */
    private STPlayerEvents() {}

    /**
     * createLoop's invoker calls each registered listener in registration order; with none
     * registered, firing does nothing.
     */
    public static final Event<CraftCallback> CRAFT =
            EventFactory.createLoop(CraftCallback.class);

    public static final Event<CookCallback> COOK =
            EventFactory.createLoop(CookCallback.class);

    public static final Event<TradeCallback> TRADE =
            EventFactory.createLoop(TradeCallback.class);

    public static final Event<SmithCallback> SMITH =
            EventFactory.createLoop(SmithCallback.class);

    public static final Event<BreedCallback> BREED =
            EventFactory.createLoop(BreedCallback.class);

    public static final Event<PrestigeCallback> PRESTIGE =
            EventFactory.createLoop(PrestigeCallback.class);

    public static final Event<MasteryPointCallback> MASTERY_POINT =
            EventFactory.createLoop(MasteryPointCallback.class);

    public static final Event<SkillMasteredCallback> SKILL_MASTERED =
            EventFactory.createLoop(SkillMasteredCallback.class);

    public static final Event<TRSmithCallback> TR_SMITH =
            EventFactory.createLoop(TRSmithCallback.class);

    public static final Event<RaceEvolveCallback> RACE_EVOLVE =
            EventFactory.createLoop(RaceEvolveCallback.class);

    public static final Event<ConsumeCallback> CONSUME =
            EventFactory.createLoop(ConsumeCallback.class);

    @FunctionalInterface
    public interface CraftCallback {
        void onCraft(ServerPlayer player, ItemStack result);
    }

    @FunctionalInterface
    public interface CookCallback {
        void onCook(ServerPlayer player, ItemStack result);
    }

    @FunctionalInterface
    public interface TradeCallback {
        /**
         * Receives both the offer that was used and the stack the player received.
         */
        void onTrade(ServerPlayer player, MerchantOffer offer, ItemStack result);
    }

    @FunctionalInterface
    public interface SmithCallback {
        void onSmith(ServerPlayer player, ItemStack result);
    }

    @FunctionalInterface
    public interface BreedCallback {
        /**
         * Receives the new baby and both parents.
         */
        void onBreed(ServerPlayer player, AgeableMob baby, AgeableMob parentA, AgeableMob parentB);
    }

    @FunctionalInterface
    public interface PrestigeCallback {
        void onPrestige(ServerPlayer player);
    }

    @FunctionalInterface
    public interface MasteryPointCallback {
        /**
         * Gets the points before and after the change, so a listener can work out the gain, for
         * example 40.0 to 45.0 gives 5.0.
         */
        void onMasteryPoint(ServerPlayer player, ManasSkillInstance skill, double pointsBefore, double pointsAfter);
    }

    @FunctionalInterface
    public interface SkillMasteredCallback {
        void onSkillMastered(ServerPlayer player, ManasSkillInstance skill);
    }

    @FunctionalInterface
    public interface TRSmithCallback {
        void onTRSmith(ServerPlayer player, ItemStack result);
    }

    @FunctionalInterface
    public interface RaceEvolveCallback {
        /**
         * Only the race after evolving is passed, not the previous one.
         */
        void onEvolve(ServerPlayer player, ManasRace newRace);
    }

    @FunctionalInterface
    public interface ConsumeCallback {
        void onConsume(ServerPlayer player, ItemStack stack);
    }

    /**
     * Listeners run synchronously on the caller's thread, and all of them finish before this
     * returns.
     */
    public static void fireCraft(ServerPlayer player, ItemStack result) {
        CRAFT.invoker().onCraft(player, result);
    }

    public static void fireCook(ServerPlayer player, ItemStack result) {
        COOK.invoker().onCook(player, result);
    }

    public static void fireTrade(ServerPlayer player, MerchantOffer offer, ItemStack result) {
        TRADE.invoker().onTrade(player, offer, result);
    }

    public static void fireSmith(ServerPlayer player, ItemStack result) {
        SMITH.invoker().onSmith(player, result);
    }

    public static void fireBreed(ServerPlayer player, AgeableMob baby, AgeableMob parentA, AgeableMob parentB) {
        BREED.invoker().onBreed(player, baby, parentA, parentB);
    }

    public static void firePrestige(ServerPlayer player) {
        PRESTIGE.invoker().onPrestige(player);
    }

    /**
     * Before and after values are passed through unchecked, so a listener may see after lower than
     * before.
     */
    public static void fireMasteryPoint(ServerPlayer player, ManasSkillInstance skill, double before, double after) {
        MASTERY_POINT.invoker().onMasteryPoint(player, skill, before, after);
    }

    public static void fireSkillMastered(ServerPlayer player, ManasSkillInstance skill) {
        SKILL_MASTERED.invoker().onSkillMastered(player, skill);
    }

    public static void fireTRSmith(ServerPlayer player, ItemStack result) {
        TR_SMITH.invoker().onTRSmith(player, result);
    }

    public static void fireRaceEvolve(ServerPlayer player, ManasRace newRace) {
        RACE_EVOLVE.invoker().onEvolve(player, newRace);
    }

    /**
     * The stack is handed over unchanged; this method makes no copy.
     */
    public static void fireConsume(ServerPlayer player, ItemStack stack) {
        CONSUME.invoker().onConsume(player, stack);
    }
}
