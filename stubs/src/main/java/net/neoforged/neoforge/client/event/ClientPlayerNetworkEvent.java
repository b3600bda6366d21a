// Stand-in for NeoForge's ClientPlayerNetworkEvent: the client player's connection changes.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

/** Fired on the game bus when the client player logs out or is replaced. */
public abstract class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;

    /** An event about a client player. */
    protected ClientPlayerNetworkEvent(LocalPlayer player) {
        this.player = player;
    }

    /** The client player (the new one for Clone). */
    public LocalPlayer getPlayer() {
        return player;
    }

    /** The client player is logging out. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        /** The player leaving. */
        public LoggingOut(LocalPlayer player) {
            super(player);
        }
    }

    /** The client player was replaced (respawn or dimension change). */
    public static class Clone extends ClientPlayerNetworkEvent {
        private final LocalPlayer oldPlayer;

        /** The old and the new client player. */
        public Clone(LocalPlayer oldPlayer, LocalPlayer newPlayer) {
            super(newPlayer);
            this.oldPlayer = oldPlayer;
        }

    }
}
