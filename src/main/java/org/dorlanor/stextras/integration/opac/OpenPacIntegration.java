/*
 * Asks Open Parties and Claims whether a player stands in a chunk that is unclaimed or that they
 * own.
 */
package org.dorlanor.stextras.integration.opac;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerPlayer;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;

// Kept apart so OPAC's classes load only when the mod is present.
public final class OpenPacIntegration {
    public static boolean canPhaseAt(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        // Block coordinates become chunk coordinates by shifting right 4 bits, so x = 37 gives
        // chunk 2 and x = -1 gives chunk -1. The claim is looked up in the player's current
        // dimension.
        IPlayerChunkClaimAPI claim = OpenPACServerAPI.get(player.server).getServerClaimsManager().get(
                player.level().dimension().location(),
                SectionPos.blockToSectionCoord(pos.getX()),
                SectionPos.blockToSectionCoord(pos.getZ()));
        // An unclaimed chunk gives true; a claimed one gives true only for its owner, so any other
        // player gets false.
        return claim == null || player.getUUID().equals(claim.getPlayerId());
    }

    private OpenPacIntegration() {
    }
}
