// Stand-in for Minecraft's Inventory: a player's 36 slots, armour and off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 are the hotbar, 9-35 the rest, 36-39 armour (feet, legs, chest, head), 40 the off hand. */
public class Inventory implements Container {
    /** Hotbar size. */
    public static final int SELECTION_SIZE = 9;
    /** Number of main slots (hotbar included). */
    public static final int INVENTORY_SIZE = 36;
    /** Container index of the off hand. */
    public static final int SLOT_OFFHAND = 40;

    /** Whose inventory this is. */
    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    private final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    /** The off-hand stack. */
    public ItemStack offhand = ItemStack.EMPTY;
    /** The selected hotbar slot (0-8), the main hand. */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    /** The 36 main slots. */
    public NonNullList<ItemStack> getNonEquipmentItems() {
        return items;
    }

    /** The selected hotbar slot. */
    public int getSelectedSlot() {
        return selected;
    }

    /** Selects a hotbar slot (0-8). */
    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot >= SELECTION_SIZE) throw new IllegalArgumentException("Invalid hotbar slot " + slot);
        this.selected = slot;
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    /**
     * Puts as much of the stack in as fits: first onto stacks of the same item and components, then into empty
     * slots (hotbar first).
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack existing = items.get(i);
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                int room = Math.min(existing.getMaxStackSize(), getMaxStackSize()) - existing.getCount();
                int move = Math.min(room, stack.getCount());
                if (move > 0) {
                    existing.grow(move);
                    stack.shrink(move);
                }
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int move = Math.min(stack.getCount(), Math.min(stack.getMaxStackSize(), getMaxStackSize()));
                items.set(i, stack.split(move));
            }
        }
        setChanged();
        return stack.isEmpty();
    }

    @Override
    public int getContainerSize() {
        return SLOT_OFFHAND + 1;
    }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot >= 0 && slot < INVENTORY_SIZE) return items.get(slot);
        if (slot >= INVENTORY_SIZE && slot < SLOT_OFFHAND) return armor.get(slot - INVENTORY_SIZE);
        if (slot == SLOT_OFFHAND) return offhand;
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(count);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < INVENTORY_SIZE) {
            items.set(slot, stack);
        } else if (slot >= INVENTORY_SIZE && slot < SLOT_OFFHAND) {
            armor.set(slot - INVENTORY_SIZE, stack);
        } else if (slot == SLOT_OFFHAND) {
            offhand = stack;
        } else {
            throw new IndexOutOfBoundsException("Inventory slot " + slot);
        }
        setChanged();
    }

    /** Marks the contents changed; nothing is saved here, so nothing else happens. */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive();
    }

    @Override
    public void clearContent() {
        items.clear();
        armor.clear();
        offhand = ItemStack.EMPTY;
    }
}
