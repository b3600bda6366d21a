// Stand-in for Minecraft's Direction: the six sides of a block.
package net.minecraft.core;

/** The six axis directions, with their unit steps (north is -z, east is +x). */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** The x step of one move in this direction. */
    public int getStepX() {
        return stepX;
    }

    /** The y step of one move in this direction. */
    public int getStepY() {
        return stepY;
    }

    /** The z step of one move in this direction. */
    public int getStepZ() {
        return stepZ;
    }
}
