// Stand-in for Minecraft's ServerLevel: the server's world of one dimension.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import standin.Out;

/**
 * A dimension's blocks: generated terrain (flat: bedrock at the bottom, stone to y 59, dirt 60-62, grass block
 * 63, air above; or all air) plus every change, kept per position.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int maxY;
    private final boolean flat;
    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private long gameTime;

    /**
     * A level from {@code minY} to {@code maxY} (both inclusive); {@code flat} gives the flat overworld terrain,
     * otherwise it is all air.
     */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int maxY, boolean flat) {
        this.server = server;
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = maxY;
        this.flat = flat;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** The server this level belongs to. */
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public int getMinY() {
        return minY;
    }

    @Override
    public int getMaxY() {
        return maxY;
    }

    /** The block at a position: a change made there, else the generated terrain; air outside the heights. */
    @Override
    public synchronized BlockState getBlockState(BlockPos pos) {
        BlockState state = changed.get(pos);
        return state != null ? state : generated(pos.getY());
    }

    private BlockState generated(int y) {
        if (!flat || y < minY || y > 63) return Blocks.AIR.defaultBlockState();
        if (y == minY) return Blocks.BEDROCK.defaultBlockState();
        if (y <= 59) return Blocks.STONE.defaultBlockState();
        if (y <= 62) return Blocks.DIRT.defaultBlockState();
        return Blocks.GRASS_BLOCK.defaultBlockState();
    }

    /** Puts a block; false when the state is already there or y is outside the level. */
    @Override
    public synchronized boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < minY || pos.getY() > maxY) return false;
        if (getBlockState(pos) == state) return false;
        BlockPos key = pos.immutable();
        if (generated(key.getY()) == state) {
            changed.remove(key);
        } else {
            changed.put(key, state);
        }
        return true;
    }

    /** Makes the position air; false when it already was. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Whether the chunk holding that position is loaded. */
    public boolean isLoaded(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** Whether that chunk is loaded. */
    public synchronized boolean hasChunk(int chunkX, int chunkZ) {
        return chunks.containsKey(chunkKey(chunkX, chunkZ));
    }

    /** The chunk, loading it if needed. */
    public synchronized LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(chunkKey(chunkX, chunkZ), k -> new LevelChunk(this, chunkX, chunkZ));
    }

    /** The chunk source (loading with a status). */
    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /** Loads every chunk within {@code radiusChunks} of the chunk holding {@code center}. */
    public void loadChunksAround(BlockPos center, int radiusChunks) {
        int cx = center.getX() >> 4;
        int cz = center.getZ() >> 4;
        for (int x = cx - radiusChunks; x <= cx + radiusChunks; x++) {
            for (int z = cz - radiusChunks; z <= cz + radiusChunks; z++) {
                getChunk(x, z);
            }
        }
    }

    /** One tick: game time advances. */
    public void tick() {
        gameTime++;
    }

    /** Plays a sound: prints {@code [sound] <id> v<volume> p<pitch>}. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.line("[sound] " + sound.location() + " v" + volume + " p" + pitch);
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension.location() + "]";
    }
}
