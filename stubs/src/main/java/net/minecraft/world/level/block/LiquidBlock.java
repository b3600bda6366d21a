// Stand-in for Minecraft's LiquidBlock: the block form of a fluid (water).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A fluid's block; there is no fluid flow here. */
public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
