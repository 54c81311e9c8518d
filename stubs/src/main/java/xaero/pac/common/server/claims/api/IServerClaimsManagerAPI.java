// Stand-in for Open Parties and Claims' claims manager.
package xaero.pac.common.server.claims.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

/**
 * Claims are mapped by dimension and chunk; claim ignores subConfigIndex and forceload.
 */
public class IServerClaimsManagerAPI {
    private final Map<List<Object>, IPlayerChunkClaimAPI> claims = new HashMap<>();

    public IPlayerChunkClaimAPI get(ResourceLocation dimension, int chunkX, int chunkZ) {
        return claims.get(List.of(dimension, chunkX, chunkZ));
    }

    public IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID playerId, int subConfigIndex, int chunkX, int chunkZ, boolean forceload) {
        IPlayerChunkClaimAPI claim = () -> playerId;
        claims.put(List.of(dimension, chunkX, chunkZ), claim);
        return claim;
    }
}
