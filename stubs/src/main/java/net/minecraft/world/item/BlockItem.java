// Stand-in for Minecraft's BlockItem: the item that places a block; named like the block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** An item standing for a block; making one links the block to it, so {@code block.asItem()} finds it. */
public class BlockItem extends Item {
    private final Block block;

    /** The item of {@code block}; the first item made for a block is the one {@link Item#byBlock} returns. */
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.putIfAbsent(block, this);
    }

    /** The block this item places. */
    public Block getBlock() {
        return block;
    }

    /** The block's description id ("block.ns.path"), so item and block share one name. */
    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
