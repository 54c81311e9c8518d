// Stand-in for Open Parties and Claims' server API: one claims manager per server, claims held in a map.
package xaero.pac.common.server.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public final class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> BY_SERVER = new WeakHashMap<>();
    private final Map<List<Object>, IPlayerChunkClaimAPI> claims = new HashMap<>();
    private final IServerClaimsManagerAPI manager = new IServerClaimsManagerAPI() {
        @Override
        public IPlayerChunkClaimAPI get(ResourceLocation dimension, int chunkX, int chunkZ) {
            return claims.get(List.of(dimension, chunkX, chunkZ));
        }

        @Override
        public IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID playerId, int subConfigIndex, int chunkX, int chunkZ, boolean forceload) {
            IPlayerChunkClaimAPI claim = () -> playerId;
            claims.put(List.of(dimension, chunkX, chunkZ), claim);
            return claim;
        }
    };

    public static OpenPACServerAPI get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new OpenPACServerAPI());
    }

    public IServerClaimsManagerAPI getServerClaimsManager() {
        return manager;
    }
}
