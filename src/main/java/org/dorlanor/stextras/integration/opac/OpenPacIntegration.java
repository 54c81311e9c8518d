package org.dorlanor.stextras.integration.opac;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerPlayer;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;

/** Only loaded when Open Parties and Claims is, since it touches OPAC's classes. */
public final class OpenPacIntegration {
    /** True where the player's chunk is unclaimed or claimed by the player. */
    public static boolean canPhaseAt(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        IPlayerChunkClaimAPI claim = OpenPACServerAPI.get(player.server).getServerClaimsManager().get(
                player.level().dimension().location(),
                SectionPos.blockToSectionCoord(pos.getX()),
                SectionPos.blockToSectionCoord(pos.getZ()));
        return claim == null || player.getUUID().equals(claim.getPlayerId());
    }

    private OpenPacIntegration() {
    }
}
