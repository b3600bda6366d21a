// Stand-in for Minecraft's Container: a numbered set of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slots holding item stacks (an inventory, a chest, a menu's grid). */
public interface Container {
    /** Number of slots. */
    int getContainerSize();

    /** Whether every slot is empty. */
    boolean isEmpty();

    /** The stack in a slot (EMPTY when none). */
    ItemStack getItem(int slot);

    /** Takes up to {@code count} items out of a slot. */
    ItemStack removeItem(int slot, int count);

    /** Takes the whole stack out of a slot without notifying. */
    ItemStack removeItemNoUpdate(int slot);

    /** Puts a stack in a slot. */
    void setItem(int slot, ItemStack stack);

    /** Marks the contents changed. */
    void setChanged();

    /** Whether the player may still use it. */
    boolean stillValid(Player player);

    /** Empties every slot. */
    void clearContent();

    /** Most items one slot holds. */
    default int getMaxStackSize() {
        return 99;
    }
}
