/*
 * Wires the mod into NeoForge at construction. Common setup runs at once on both sides, while
 * client-only setup is queued on the mod bus. Game events that no mixin covers are bridged to
 * STPlayerEvents in registerEventFirePoints, and each bridge passes on only server players.
 */
package org.dorlanor.stextras.neoforge;

import dev.architectury.event.events.common.PlayerEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.handler.HandlePrestigeListeners;
import org.dorlanor.stextras.handler.HandleSkillLock;
import org.dorlanor.stextras.handler.ServerHooks;
import org.dorlanor.stextras.handler.client.ClientBlockOutlineHandler;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

/**
 * The mod's start on NeoForge. Mixins are applied by the loader from stextras.mixins.json; each
 * part's registrations are called here, client parts only on the client.
 */
@Mod(StextrasNeoForge.MOD_ID)
public final class StextrasNeoForge {
    public static final String MOD_ID = "stextras";

    /**
     * Order: configs, then effects and skill lock, then each payload's common type, then
     * server-side listeners and event bridges, and last the client work deferred to client setup.
     */
    public StextrasNeoForge(IEventBus modBus, ModContainer container) {
        // Configs first: handlers read them in static fields.
        ConfigRegistry.registerConfig(new STPrestigeConfig());
        ConfigRegistry.registerConfig(new STSkillLockConfig());
        ConfigRegistry.registerConfig(new WispfolkConfig());
        STExtrasMobEffects.init();
        HandleSkillLock.init();

        // Each registerCommon declares its S2C type only on a dedicated server. On a client the
        // receiver registered at setup declares it instead, so each id is declared once per side.
        STExtrasQuestSync.registerCommon();
        STExtrasPlayerStorageSync.registerCommon();
        STExtrasBossKillsSync.registerCommon();
        SyncQuestDefinitionsPacket.registerCommon();

        ServerHooks.register();
        HandlePrestigeListeners.init();
        QuestScheduleEvents.init();
        WispModeEffect.initServerHooks();
        registerEventFirePoints();

        // Added now but run later. FMLClientSetupEvent fires only on a client, so a dedicated
        // server never touches these client classes.
        modBus.addListener(FMLClientSetupEvent.class, event -> {
            STExtrasQuestSync.registerClient();
            STExtrasPlayerStorageSync.registerClient();
            STExtrasBossKillsSync.registerClient();
            SyncQuestDefinitionsPacket.registerClient();
            // The outline styles look blocks up by id, so they wait for client setup, when the registries are filled.
            ClientBlockOutlineHandler.init();
            StextrasNeoForgeClient.init();
        });
    }

    /** The STPlayerEvents that come from game events rather than from mixins. */
    private static void registerEventFirePoints() {
        // Crafted and smelted stacks are copied before firing, so listeners get their own stack
        // rather than the game's.
        PlayerEvent.CRAFT_ITEM.register((player, constructed, inventory) -> {
            if (player instanceof ServerPlayer sp) {
                STPlayerEvents.fireCraft(sp, constructed.copy());
            }
        });
        PlayerEvent.SMELT_ITEM.register((player, smelted) -> {
            if (player instanceof ServerPlayer sp) {
                STPlayerEvents.fireCook(sp, smelted.copy());
            }
        });
        // Fires only when a server player caused the birth, a child exists and both parents are
        // AgeableMob; every other birth is ignored.
        NeoForge.EVENT_BUS.addListener((BabyEntitySpawnEvent event) -> {
            if (event.getCausedByPlayer() instanceof ServerPlayer sp && event.getChild() != null
                    && event.getParentA() instanceof AgeableMob a && event.getParentB() instanceof AgeableMob b) {
                STPlayerEvents.fireBreed(sp, event.getChild(), a, b);
            }
        });
        NeoForge.EVENT_BUS.addListener((LivingEntityUseItemEvent.Finish event) -> {
            if (event.getEntity() instanceof ServerPlayer sp) {
                // The event holds the whole stack as it was before use; one use consumes one item.
                STPlayerEvents.fireConsume(sp, event.getItem().copyWithCount(1));
            }
        });
    }
}
