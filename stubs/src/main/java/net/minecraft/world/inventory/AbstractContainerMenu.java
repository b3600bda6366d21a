// Stand-in for Minecraft's AbstractContainerMenu: slots, a carried stack, clicks and server-to-client sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu: slots over containers, the stack on the cursor ("carried"), int data slots. */
public abstract class AbstractContainerMenu {
    /** The menu's slots, by menu index. */
    public final List<Slot> slots = new ArrayList<>();
    /** The id both sides know this open menu by; 0 is the player's inventory menu. */
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private AbstractContainerMenu clientMenu;

    /** A menu of a type (null for the inventory menu) with a container id. */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /** The menu's type; null for the player's inventory menu. */
    public MenuType<?> getType() {
        return menuType;
    }

    /** Adds a slot at the next menu index. */
    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** Adds an int to sync to the client's copy. */
    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    /** The slot at a menu index. */
    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** The stack on the cursor. */
    public ItemStack getCarried() {
        return carried;
    }

    /** Whether the player may keep using the menu. */
    public abstract boolean stillValid(Player player);

    /** Shift-click of a slot: moves its stack elsewhere; EMPTY when nothing (more) can move. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** A menu button press (by id); false if the menu has no such button. */
    public boolean clickMenuButton(Player player, int buttonId) {
        return false;
    }

    /** A slot click. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (input == ContainerInput.PICKUP) {
            pickup(slotId, button, player);
        } else if (input == ContainerInput.QUICK_MOVE && slotId >= 0 && slotId < slots.size()) {
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) return;
            for (int guard = 0; guard < 100; guard++) {
                ItemStack moved = quickMoveStack(player, slotId);
                ItemStack left = slot.getItem();
                if (moved.isEmpty() || left.isEmpty() || left.getItem() != moved.getItem()) break;
            }
        }
    }

    private void pickup(int slotId, int button, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                int count = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
                slot.set(carried.split(count));
                if (carried.isEmpty()) carried = ItemStack.EMPTY;
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int count = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                carried = slot.remove(count);
                if (slot.getItem().isEmpty()) slot.set(ItemStack.EMPTY);
                else slot.setChanged();
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    int room = slot.getMaxStackSize(carried) - inSlot.getCount();
                    int count = Math.min(button == 0 ? carried.getCount() : 1, room);
                    if (count > 0) {
                        inSlot.grow(count);
                        carried.shrink(count);
                        if (carried.isEmpty()) carried = ItemStack.EMPTY;
                        slot.setChanged();
                    }
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack old = inSlot;
                    slot.set(carried);
                    carried = old;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int count = Math.min(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount());
                if (count > 0) {
                    carried.grow(slot.remove(count).getCount());
                    if (slot.getItem().isEmpty()) slot.set(ItemStack.EMPTY);
                    else slot.setChanged();
                }
            }
        }
    }

    /**
     * Moves as much of the stack as fits into slots [start, end) (backwards if reverse): first merging into
     * equal stacks, then into empty slots, honouring mayPlace and stack limits.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.getItem();
                if (there.isEmpty() || !ItemStack.isSameItemSameComponents(stack, there) || !slot.mayPlace(stack)) continue;
                int count = Math.min(slot.getMaxStackSize(stack) - there.getCount(), stack.getCount());
                if (count > 0) {
                    there.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            moved = true;
        }
        return moved;
    }

    /**
     * The menu closes for the player: on the server the carried stack goes back to the inventory (or is dropped
     * if it does not fit); on the client it is just cleared.
     */
    public void removed(Player player) {
        if (carried.isEmpty()) return;
        ItemStack stack = carried;
        carried = ItemStack.EMPTY;
        if (!player.level().isClientSide() && !player.getInventory().add(stack)) player.drop(stack, false);
    }

    /**
     * Sends the server menu's state to the client's copy: every slot's stack (unless both show the very same
     * stack, as the shared player inventory does), the carried stack and the data slots.
     */
    public void broadcastChanges() {
        AbstractContainerMenu client = clientMenu;
        if (client == null) return;
        for (int i = 0; i < Math.min(slots.size(), client.slots.size()); i++) {
            ItemStack stack = slots.get(i).getItem();
            Slot target = client.slots.get(i);
            if (target.getItem() != stack) target.set(stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
        }
        client.carried = carried.isEmpty() ? ItemStack.EMPTY : carried.copy();
        for (int i = 0; i < Math.min(dataSlots.size(), client.dataSlots.size()); i++) {
            client.dataSlots.get(i).set(dataSlots.get(i).get());
        }
    }

    /** Links the client's copy of this (server) menu, the target of {@link #broadcastChanges}; null unlinks. */
    public void setClientMenu(AbstractContainerMenu client) {
        this.clientMenu = client;
    }
}
