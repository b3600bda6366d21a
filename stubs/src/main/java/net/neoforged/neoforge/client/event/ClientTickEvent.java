// Stand-in for NeoForge's ClientTickEvent: the start and end of a client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Fired on the game bus around each client tick. */
public abstract class ClientTickEvent extends Event {
    /** Start of the tick, before the game handles its keys. */
    public static class Pre extends ClientTickEvent {}

    /** End of the tick. */
    public static class Post extends ClientTickEvent {}
}
