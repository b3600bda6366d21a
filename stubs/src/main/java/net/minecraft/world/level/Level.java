// Stand-in for Minecraft's Level: a world of block states (server or client side).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;

/** A dimension's world. */
public abstract class Level {
    /** The overworld's key. */
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    /** The Nether's key. */
    public static final ResourceKey<Level> NETHER = key("the_nether");

    protected Level() {}

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(path));
    }

    /** Whether this is the client's copy of the world. */
    public abstract boolean isClientSide();

    /** Which dimension this is. */
    public abstract ResourceKey<Level> dimension();

    /** The block at a position (air outside the height range). */
    public abstract BlockState getBlockState(BlockPos pos);

    /** Puts a block; false when nothing changed or the position is outside the world. */
    public abstract boolean setBlock(BlockPos pos, BlockState state, int flags);

    /** The registries the world sees (enchantments, features, built-ins). */
    public abstract RegistryAccess registryAccess();

    /** Ticks since the world began. */
    public abstract long getGameTime();

    /** The lowest block y. */
    public abstract int getMinY();

    /** The highest block y (inclusive). */
    public abstract int getMaxY();
}
