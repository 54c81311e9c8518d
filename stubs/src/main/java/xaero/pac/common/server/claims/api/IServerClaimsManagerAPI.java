// Stand-in for Open Parties and Claims' server claims manager: claims by dimension and chunk.
package xaero.pac.common.server.claims.api;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public interface IServerClaimsManagerAPI {
    /** The claim of the chunk, or null where it is unclaimed. */
    IPlayerChunkClaimAPI get(ResourceLocation dimension, int chunkX, int chunkZ);

    /** Claims the chunk for the player without checks, as OPAC's direct claim does. */
    IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID playerId, int subConfigIndex, int chunkX, int chunkZ, boolean forceload);
}
