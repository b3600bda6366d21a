// Stand-in for Minecraft's ModelBlockRenderer: turns a block model into quads for an output.
package net.minecraft.client.renderer.block;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Hands every quad of a model to the output; no lighting or culling of its own. */
public class ModelBlockRenderer {
    /** A renderer; the flags (ambient occlusion, culling) and colours change nothing here. */
    public ModelBlockRenderer(boolean ambientOcclusion, boolean cull, BlockColors colors) {}

    /** Hands each quad of the model to the output with a fresh instance, at offset (x, y, z). */
    public void tesselateBlock(BlockQuadOutput output, float x, float y, float z, ClientLevel level,
                               BlockPos pos, BlockState state, BlockStateModel model, long seed) {
        for (BakedQuad quad : model.quads()) output.put(x, y, z, quad, new QuadInstance());
    }
}
