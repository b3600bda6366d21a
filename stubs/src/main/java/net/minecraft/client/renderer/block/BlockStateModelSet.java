// Stand-in for Minecraft's BlockStateModelSet: the model of every block state.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** Gives each block state a full cube: six quads, one facing each direction. */
public final class BlockStateModelSet {
    private final Map<BlockState, BlockStateModel> models = new HashMap<>();

    /** The model of a state (a six-quad cube, made once per state). */
    public BlockStateModel get(BlockState state) {
        return models.computeIfAbsent(state, s -> {
            List<BakedQuad> quads = new ArrayList<>();
            for (Direction direction : Direction.values()) quads.add(new BakedQuad(direction));
            return new BlockStateModel(quads);
        });
    }
}
