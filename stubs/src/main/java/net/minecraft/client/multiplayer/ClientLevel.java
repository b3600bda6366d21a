// Stand-in for Minecraft's ClientLevel: the client's view of the level the player is in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The client's level. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    /** A client view of a server level. */
    public ClientLevel(ServerLevel server) {
        this.server = server;
    }

    /** Always true: this is the client's level. */
    @Override
    public boolean isClientSide() {
        return true;
    }

    /** The viewed level's dimension. */
    @Override
    public ResourceKey<Level> dimension() {
        return server.dimension();
    }

    /** The block at a position in the viewed level. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        return server.getBlockState(pos);
    }

    /** Writes through to the viewed level (the client never predicts block changes here). */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return server.setBlock(pos, state, flags);
    }

    /** The server's registries. */
    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    /** The viewed level's game time. */
    @Override
    public long getGameTime() {
        return server.getGameTime();
    }

    /** The viewed level's lowest y. */
    @Override
    public int getMinY() {
        return server.getMinY();
    }

    /** The viewed level's highest y. */
    @Override
    public int getMaxY() {
        return server.getMaxY();
    }
}
