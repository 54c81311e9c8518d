// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public BlockState getBlockState(BlockPos pos) {
        // The game masks x and z to 0..15 instead of throwing.
        if (pos.getX() >> 4 != chunkX || pos.getZ() >> 4 != chunkZ) {
            throw new IllegalArgumentException(pos + " is outside chunk " + chunkX + "," + chunkZ);
        }
        return level.getBlockState(pos);
    }
}
