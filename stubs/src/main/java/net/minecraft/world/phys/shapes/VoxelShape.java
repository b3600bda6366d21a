// Stand-in for Minecraft's VoxelShape: a block-space shape (here a single box).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A shape made of one box, enough for outlines. */
public class VoxelShape {
    private final AABB bounds;

    public VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    /** The box of the shape. */
    public AABB bounds() {
        return bounds;
    }
}
