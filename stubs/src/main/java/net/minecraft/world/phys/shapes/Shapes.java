// Stand-in for Minecraft's Shapes: makes VoxelShapes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** Shape factory. */
public final class Shapes {
    private Shapes() {}

    /** The shape of one box. */
    public static VoxelShape create(AABB box) {
        return new VoxelShape(box);
    }
}
