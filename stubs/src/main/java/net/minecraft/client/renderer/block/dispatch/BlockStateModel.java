// Stand-in for Minecraft's BlockStateModel: the baked model of one block state.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.renderer.block.BakedQuad;

/** A block state's model: its quads. */
public final class BlockStateModel {
    private final List<BakedQuad> quads;

    /** A model made of these quads. */
    public BlockStateModel(List<BakedQuad> quads) {
        this.quads = List.copyOf(quads);
    }

    /** The model's quads, in order. */
    public List<BakedQuad> quads() {
        return quads;
    }
}
