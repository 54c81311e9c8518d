package org.dorlanor.stextras.neoforge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * The mod's start on NeoForge. Mixins are applied by the loader from stextras.mixins.json; each
 * part's registrations are called here, client parts only on the client.
 */
@Mod(StextrasNeoForge.MOD_ID)
public final class StextrasNeoForge {
    public static final String MOD_ID = "stextras";

    public StextrasNeoForge(IEventBus modBus, ModContainer container) {
    }
}
