// Stand-in for Minecraft's ChunkStatus: how far a chunk has been generated.
package net.minecraft.world.level.chunk.status;

/** Generation stages; the stand-in's chunks are always complete, so only FULL exists. */
public final class ChunkStatus {
    /** A fully generated, usable chunk. */
    public static final ChunkStatus FULL = new ChunkStatus("full");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
