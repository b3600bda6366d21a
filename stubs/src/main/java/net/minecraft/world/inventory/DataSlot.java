// Stand-in for Minecraft's DataSlot: one int of menu state synced from server to client.
package net.minecraft.world.inventory;

/** An int a menu shares with its client copy, read with get and written with set. */
public abstract class DataSlot {
    /** The current value. */
    public abstract int get();

    /** Stores a value (the client copy receives the server's). */
    public abstract void set(int value);
}
