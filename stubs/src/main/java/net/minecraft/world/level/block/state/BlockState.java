// Stand-in for Minecraft's BlockState: a block as placed in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** A placed block. */
public final class BlockState {
    private final Block block;

    /** Made once by its Block; use {@link Block#defaultBlockState()}. */
    public BlockState(Block block) {
        this.block = block;
    }

    /** The block. */
    public Block getBlock() {
        return block;
    }

    /** Whether this is an air block. */
    public boolean isAir() {
        return block.properties().isAir();
    }

    /** Whether placing a block here overwrites it (air, water, short grass). */
    public boolean canBeReplaced() {
        return block.properties().isReplaceable();
    }

    /** Whether the block carries a block entity (chest, furnace). */
    public boolean hasBlockEntity() {
        return block.properties().hasBlockEntity();
    }

    /** Whether the block may stand there; always true (no support rules). */
    public boolean canSurvive(Level level, BlockPos pos) {
        return true;
    }

    /** Whether its collision shape is a full cube. */
    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return block.properties().isFullShape();
    }

    /** Lets neighbours recompute their shapes; nothing here depends on neighbours, so a no-op. */
    public void updateNeighbourShapes(Level level, BlockPos pos, int flags) {
    }

    /** Whether the block is in that block tag (from the tag files). */
    public boolean is(TagKey<Block> tag) {
        return TagLoader.isIn(tag, BuiltInRegistries.BLOCK.getKey(block));
    }

    /** Whether this is a state of that block. */
    public boolean is(Block other) {
        return block == other;
    }

    /** A per-position number for model variation. */
    public long getSeed(BlockPos pos) {
        return pos.hashCode() * 0x9E3779B97F4A7C15L;
    }

    /** Whether drops need the correct tool. */
    public boolean requiresCorrectToolForDrops() {
        return block.requiresCorrectToolForDrops();
    }

    /** "Block{ns:path}", as the block. */
    @Override
    public String toString() {
        return block.toString();
    }
}
