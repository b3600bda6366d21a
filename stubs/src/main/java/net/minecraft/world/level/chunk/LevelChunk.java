// Stand-in for Minecraft's LevelChunk: a loaded 16x16 column of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

/** Only marks a column as loaded; the blocks are kept by the level itself. */
public final class LevelChunk {
    private final Level level;
    private final int x;
    private final int z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    /** The level the chunk belongs to. */
    public Level getLevel() {
        return level;
    }

    /** Chunk x (block x >> 4). */
    public int x() {
        return x;
    }

    /** Chunk z (block z >> 4). */
    public int z() {
        return z;
    }
}
