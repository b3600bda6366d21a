// Stand-in for Minecraft's InventoryMenu: the player's own inventory as a menu (container id 0).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The always-open inventory menu. */
public class InventoryMenu extends AbstractContainerMenu {
    /** The inventory menu of the inventory's player. */
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        // Slots read the owner's inventory when used, so a client player that shares its server
        // player's inventory sees that one.
        Container view = new PlayerInventoryView(inventory);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(view, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new Slot(view, col, 8 + col * 18, 142));
        addSlot(new Slot(view, 40, 77, 62));
    }

    /** Always usable. */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    /** Main inventory to hotbar, hotbar to main inventory, off hand to either. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack original = slot.getItem();
        if (original.isEmpty()) return ItemStack.EMPTY;
        ItemStack copy = original.copy();
        boolean moved = index < 27 ? moveItemStackTo(original, 27, 36, false)
                : index < 36 ? moveItemStackTo(original, 0, 27, false)
                : moveItemStackTo(original, 0, 36, false);
        if (!moved) return ItemStack.EMPTY;
        if (original.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    /** The current inventory of the given inventory's player. */
    private static final class PlayerInventoryView implements Container {
        private final Inventory inventory;

        PlayerInventoryView(Inventory inventory) {
            this.inventory = inventory;
        }

        private Inventory target() {
            Inventory shared = inventory.player == null ? null : inventory.player.getInventory();
            return shared == null ? inventory : shared;
        }

        @Override public int getContainerSize() { return target().getContainerSize(); }
        @Override public boolean isEmpty() { return target().isEmpty(); }
        @Override public ItemStack getItem(int index) { return target().getItem(index); }
        @Override public ItemStack removeItem(int index, int count) { return target().removeItem(index, count); }
        @Override public ItemStack removeItemNoUpdate(int index) { return target().removeItemNoUpdate(index); }
        @Override public void setItem(int index, ItemStack stack) { target().setItem(index, stack); }
        @Override public void setChanged() { target().setChanged(); }
        @Override public boolean stillValid(Player player) { return true; }
        @Override public void clearContent() { target().clearContent(); }
    }
}
