// Stand-in for Minecraft's BakedQuad: one face of a block model.
package net.minecraft.client.renderer.block;

import net.minecraft.core.Direction;

/** A model face; only the side it faces matters (for culling against neighbours). */
public final class BakedQuad {
    private final Direction direction;

    /** A face looking toward a direction (null: never culled). */
    public BakedQuad(Direction direction) {
        this.direction = direction;
    }

    /** The side the face looks toward, or null. */
    public Direction direction() {
        return direction;
    }
}
