package com.example.runewright.selection;

import com.mojang.serialization.Codec;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;

/**
 * A single block the player has picked, with a count of at least 1.
 * Equality is by block only.
 */
public final class SelectedBlock {

    /**
     * Only the block is encoded, by registry name; decoded entries always have count 1.
     */
    public static final Codec<SelectedBlock> CODEC = BuiltInRegistries.BLOCK
            .byNameCodec()
            .xmap(SelectedBlock::new, SelectedBlock::block);

    /**
     * Writes the numeric registry id, so both sides need the same block registry order; count is
     * not sent.
     */
    public static final StreamCodec<FriendlyByteBuf, SelectedBlock> STREAM_CODEC = StreamCodec.of(
            (buf, sel) -> buf.writeById(BuiltInRegistries.BLOCK::getId, sel.block),
            buf -> new SelectedBlock(buf.readById(BuiltInRegistries.BLOCK::byId))
    );

    private final Block block;
    private int count;

    public SelectedBlock(Block block) {
        this(block, 1);
    }

    public SelectedBlock(Block block, int count) {
        this.block = Objects.requireNonNull(block);
        // Counts below 1, including 0 and negatives, become 1.
        this.count = Math.max(1, count);
    }

    public Block block() {
        return block;
    }

    public int count() {
        return count;
    }

    /**
     * Adds amount as given, without the floor that the constructor applies.
     */
    public void increment(int amount) {
        this.count += amount;
    }

    /**
     * A fresh single-item stack of the block, for display.
     */
    public ItemStack displayStack() {
        return new ItemStack(block);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedBlock that)) return false;
        // Compared by identity and ignoring count, so one block with different counts matches in
        // lists and sets.
        return block == that.block;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the count is left out.
        return block.hashCode();
    }

    /**
     * Whether the supplied stack may join the selection: it must hold a
     * non-air block item; block entities and fluids are only accepted when
     * explicitly allowed.
     */
    public static boolean isValidSelectionStack(ItemStack stack,
                                                boolean allowBlockEntities,
                                                boolean allowFluids) {
        // An empty stack or a non-block item is rejected before its block is read.
        if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem blockItem)) {
            return false;
        }
        Block block = blockItem.getBlock();
        // Air is rejected even when its item is a BlockItem.
        if (block.defaultBlockState().isAir()) {
            return false;
        }
        if (block instanceof LiquidBlock && !allowFluids) {
            return false;
        }
        // Uses the block's default state, so a block whose other states have block entities is
        // judged by the default one.
        if (block.defaultBlockState().hasBlockEntity() && !allowBlockEntities) {
            return false;
        }
        return true;
    }
}
