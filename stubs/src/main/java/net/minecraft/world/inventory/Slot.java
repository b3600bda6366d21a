// Stand-in for Minecraft's Slot: one place in a menu, showing one index of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu slot: container index, position on the panel and the place/pickup rules. */
public class Slot {
    /** The container shown. */
    public final Container container;
    private final int slot;
    /** Position of the slot's 16-pixel item area, relative to the panel. */
    public final int x, y;
    /** The slot's index in its menu, set when the menu adds it. */
    public int index;

    /** A slot showing {@code container[slot]} at (x, y) on the panel. */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    /** The stack in the slot. */
    public ItemStack getItem() {
        return container.getItem(slot);
    }

    /** Puts a stack in the slot. */
    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    /** Tells the container its contents changed. */
    public void setChanged() {
        container.setChanged();
    }

    /** Takes up to count items out of the slot. */
    public ItemStack remove(int count) {
        return container.removeItem(slot, count);
    }

    /** Whether the stack may be put here; true unless overridden. */
    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    /** Whether the player may take from here; true unless overridden. */
    public boolean mayPickup(Player player) {
        return true;
    }

    /** Most items the slot holds (99, the container limit). */
    public int getMaxStackSize() {
        return 99;
    }

    /** Most of this stack's item the slot holds. */
    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

}
