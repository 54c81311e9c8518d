package org.dorlanor.stextras.neoforge;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.handler.client.ClientBlockOutlineHandler;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

/**
 * The mod's start on NeoForge. Mixins are applied by the loader from stextras.mixins.json; each
 * part's registrations are called here, client parts only on the client.
 */
@Mod(StextrasNeoForge.MOD_ID)
public final class StextrasNeoForge {
    public static final String MOD_ID = "stextras";

    public StextrasNeoForge(IEventBus modBus, ModContainer container) {
        ConfigRegistry.registerConfig(new WispfolkConfig());
        STExtrasMobEffects.init();
        WispModeEffect.initServerHooks();
        // The outline styles look blocks up by id, so they wait for client setup, when the registries are filled.
        modBus.addListener(FMLClientSetupEvent.class, event -> {
            ClientBlockOutlineHandler.init();
            StextrasNeoForgeClient.init();
        });
    }
}
