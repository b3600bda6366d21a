// Stand-in for Mojang's VertexConsumer: the buffer custom geometry writes quads into.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.BakedQuad;
import net.minecraft.client.renderer.block.QuadInstance;

/** Receives whole model quads; the stand-in's buffer counts them instead of drawing. */
public interface VertexConsumer {
    /** Adds one quad, coloured and lit as the instance says, placed by the pose. */
    VertexConsumer putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance);
}
