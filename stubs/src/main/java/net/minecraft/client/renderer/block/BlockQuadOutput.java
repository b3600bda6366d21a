// Stand-in for Minecraft's BlockQuadOutput: where block tessellation hands each quad.
package net.minecraft.client.renderer.block;

/** Receives each quad of a tessellated block with the block's offset. */
@FunctionalInterface
public interface BlockQuadOutput {
    /** One quad of the block at offset (x, y, z), with its draw instance. */
    void put(float x, float y, float z, BakedQuad quad, QuadInstance instance);
}
