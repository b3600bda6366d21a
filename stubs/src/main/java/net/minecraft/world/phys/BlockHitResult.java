// Stand-in for Minecraft's BlockHitResult: the crosshair points at a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** A targeted block (hit at its centre). */
public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(BlockPos blockPos) {
        super(Vec3.atCenterOf(blockPos));
        this.blockPos = blockPos.immutable();
    }

    /** The targeted block. */
    public BlockPos getBlockPos() {
        return blockPos;
    }
}
