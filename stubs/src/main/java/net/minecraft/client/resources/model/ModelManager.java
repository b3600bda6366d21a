// Stand-in for Minecraft's ModelManager: the loaded models.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.BlockStateModelSet;

/** Holds the block state models (cubes in the stand-in). */
public class ModelManager {
    private final BlockStateModelSet blockStateModels = new BlockStateModelSet();

    /** The model of every block state. */
    public BlockStateModelSet getBlockStateModelSet() {
        return blockStateModels;
    }
}
