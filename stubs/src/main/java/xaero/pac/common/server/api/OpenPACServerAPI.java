// Stand-in for Open Parties and Claims' server API.
package xaero.pac.common.server.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

/**
 * One in-memory claims manager per server, keyed weakly by server.
 */
public final class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> BY_SERVER = new WeakHashMap<>();
    private final IServerClaimsManagerAPI manager = new IServerClaimsManagerAPI();

    public static OpenPACServerAPI get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new OpenPACServerAPI());
    }

    public IServerClaimsManagerAPI getServerClaimsManager() { return manager; }
}
