// Stand-in for Minecraft's ServerPlayer: the server's side of a player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import standin.Out;

/** A player on the server: game mode, menus, chat (printed as {@code [chat] <text>}). */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** The player's game mode. */
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    /** The server level the player is in. */
    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** The server. */
    public MinecraftServer getServer() {
        return server;
    }

    /** Opens a menu (closing any open one) and its screen on the client; the container id if opened. */
    public OptionalInt openMenu(MenuProvider provider) {
        return standin.MenuHost.openMenu(this, provider);
    }

    /** Prints {@code [chat] <text>}; fake players have no client, so nothing shows. */
    @Override
    public void sendSystemMessage(Component message) {
        if (!isFake()) Out.line("[chat] " + message.getString());
    }

    /** Whether no client controls this player (NeoForge's FakePlayer says true). */
    public boolean isFake() {
        return false;
    }

    /** Moves the player into another level, keeping its position (the launcher posts the event). */
    public void changeDimension(ServerLevel level) {
        setLevel(level);
    }
}
