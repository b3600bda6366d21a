// Stand-in for Minecraft's LocalPlayer: the client's player, a view of the logged-in server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** The client player. */
public class LocalPlayer extends Player {
    private final ServerPlayer server;

    /** The client side of a logged-in server player, in that player's client level. */
    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.getGameProfile());
        this.server = server;
    }

    /** The server player this client player views. */
    public ServerPlayer serverPlayer() {
        return server;
    }

    /** The client's level. */
    @Override
    public ClientLevel level() {
        return (ClientLevel) super.level();
    }

    /** The server player's inventory (shared, not copied). */
    @Override
    public Inventory getInventory() {
        return server == null ? super.getInventory() : server.getInventory();
    }

    /** The server player's x. */
    @Override
    public double getX() {
        return server == null ? super.getX() : server.getX();
    }

    /** The server player's y (feet). */
    @Override
    public double getY() {
        return server == null ? super.getY() : server.getY();
    }

    /** The server player's z. */
    @Override
    public double getZ() {
        return server == null ? super.getZ() : server.getZ();
    }

    /** Moves the server player (the one position both sides share). */
    @Override
    public void setPos(double x, double y, double z) {
        if (server == null) super.setPos(x, y, z);
        else server.setPos(x, y, z);
    }

    /** Whether the server player sneaks. */
    @Override
    public boolean isShiftKeyDown() {
        return server == null ? super.isShiftKeyDown() : server.isShiftKeyDown();
    }

    /** Sets the server player's sneaking. */
    @Override
    public void setShiftKeyDown(boolean down) {
        if (server == null) super.setShiftKeyDown(down);
        else server.setShiftKeyDown(down);
    }

    /** Alive while the server player is. */
    @Override
    public boolean isAlive() {
        return server == null ? super.isAlive() : server.isAlive();
    }

    /** Removed when the server player is. */
    @Override
    public boolean isRemoved() {
        return server == null ? super.isRemoved() : server.isRemoved();
    }
}
