/*
 * Container menu where a player fills a 53-cell grid with block stacks and clicks an emerald to
 * confirm. A confirm click, from clicked or from the packet entry point, runs handleConfirm. It
 * merges the grid into one SelectedBlock per block type, checks the type count against config,
 * hands the list to SelectionManager and keeps a copy here. The stacks themselves are only
 * borrowed: returnStacks gives them back on confirm, on a missing wand and on close. The confirmed
 * and removed flags keep a closed menu from returning them twice.
 */
package com.example.runewright.menu;

import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.item.RunewrightItem;
import com.example.runewright.registry.ModMenus;
import com.example.runewright.selection.SelectedBlock;
import com.example.runewright.selection.SelectionManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/**
 * Container menu for selecting blocks.
 *
 * Layout:
 * <pre>
 *  0-52  Selection grid (9×6, last cell is the confirm slot)
 *  53    Confirm slot
 *  54-89 Player inventory (27 main + 9 hotbar)
 * </pre>
 */
public class BlockSelectionMenu extends AbstractContainerMenu {
    /**
     * CONFIRM_SLOT is both menu slot 53 and grid index 53, because it is added right after the 53
     * grid slots. The player slots follow at 54–89.
     */
    public static final int SELECTION_SLOTS = 53;
    public static final int CONFIRM_SLOT = 53;
    public static final int PLAYER_SLOTS = 36;

    /**
     * Holds 54 stacks: the 53 selectable cells plus the confirm emerald at index 53.
     */
    private final SelectionGridInventory grid = new SelectionGridInventory();
    /**
     * Copy of the last accepted selection, handed out through consumeConfirmedBlocks.
     */
    private final List<SelectedBlock> confirmedBlocks = new ArrayList<>();
    /**
     * Set only after a successful confirm. The removed flag below makes the close path return
     * stacks at most once.
     */
    private boolean confirmed;
    private boolean removed;

    public BlockSelectionMenu(int containerId, Inventory playerInventory) {
        // The short form assumes the server side, so it places the confirm emerald.
        this(containerId, playerInventory, true);
    }

    public BlockSelectionMenu(int containerId, Inventory playerInventory, boolean serverSide) {
        super(ModMenus.BLOCK_SELECTION.get(), containerId);

        // Selection grid (9 columns × 6 rows)
        for (int i = 0; i < SELECTION_SLOTS; i++) {
            // Cell i sits at column i % 9 and row i / 9, 18 pixels apart. Cell 52 lands at (134,
            // 108), and the confirm slot at (152, 108) completes the sixth row.
            this.addSlot(new Slot(grid, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Config is read on each check, so a changed setting applies to the next
                    // placement.
                    return isValidSelectionStack(stack);
                }

                @Override
                public boolean mayPickup(Player player) {
                    return true;
                }
            });
        }

        // Confirm slot (locked emerald)
        this.addSlot(new Slot(grid, CONFIRM_SLOT, 152, 108) {
            // Neither placement nor pickup is allowed, so the emerald can't leave the slot; clicks
            // on it are caught in clicked instead.
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return false;
            }
        });

        // Player main inventory (3 rows)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indexes 9–35 are the three main rows and become menu slots 54–80. The
                // hotbar at 0–8 becomes 81–89.
                this.addSlot(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 140 + row * 18));
            }
        }

        // Player hotbar
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 198));
        }

        if (serverSide) {
            // Only the server places the emerald; the client receives it through normal container
            // slot sync.
            this.setConfirmStack();
        }
    }

    private void setConfirmStack() {
        ItemStack emerald = new ItemStack(Items.EMERALD);
        Component green = Component.translatable("menu.runewright.confirm")
            .withStyle(Style.EMPTY.withColor(0x55FF55).withBold(true));
        emerald.set(DataComponents.ITEM_NAME, green);
        // Lore is italic by default, so italic is turned off for the yellow line.
        emerald.set(DataComponents.LORE, new ItemLore(List.of(
            Component.translatable("menu.runewright.confirm.lore")
                .withStyle(Style.EMPTY.withColor(0xFFFF55).withItalic(false))
        )));
        this.grid.setItem(CONFIRM_SLOT, emerald);
    }

    private static boolean isValidSelectionStack(ItemStack stack) {
        return SelectedBlock.isValidSelectionStack(
            stack,
            RunewrightConfig.ALLOW_BLOCK_ENTITIES.get(),
            RunewrightConfig.ALLOW_FLUIDS.get()
        );
    }

    @Override
    public boolean stillValid(Player player) {
        // No block or position backs this menu, so it stays open as long as the player lives.
        return player.isAlive();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        // Shift-clicking the emerald moves nothing.
        if (index == CONFIRM_SLOT) return ItemStack.EMPTY;

        ItemStack original = slot.getItem();
        if (original.isEmpty()) return ItemStack.EMPTY;

        ItemStack copy = original.copy();
        // Grid stacks go to player slots 54 to the end, filled from the last slot back so the
        // hotbar is tried first. Player stacks go only to grid cells 0–52, skipping the confirm
        // slot, and those cells' mayPlace turns away invalid stacks.
        if (index < SELECTION_SLOTS) {
            if (!this.moveItemStackTo(original, SELECTION_SLOTS + 1, this.slots.size(), true)) {
                // Returning EMPTY when nothing moved ends the shift-click loop. Otherwise the copy
                // taken before the move is returned.
                return ItemStack.EMPTY;
            }
        } else {
            if (!this.moveItemStackTo(original, 0, SELECTION_SLOTS, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (original.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Only a plain pickup click confirms. Other click types on the emerald fall through to
        // base handling, where the slot's locks stop them.
        if (slotId == CONFIRM_SLOT && input == ContainerInput.PICKUP) {
            this.handleConfirm(player);
            return;
        }
        super.clicked(slotId, button, input, player);
    }

    private void handleConfirm(Player player) {
        // The server owns the result, so the client's own copy of the click does nothing here.
        if (player.level().isClientSide()) {
            return;
        }
        // Without a wand in the main hand, the grid is handed back and the menu closes with no
        // selection stored.
        if (!(player.getMainHandItem().getItem() instanceof RunewrightItem)) {
            returnAndClose(player);
            return;
        }

        // Build list of selected blocks
        List<SelectedBlock> result = new ArrayList<>();
        for (int i = 0; i < SELECTION_SLOTS; i++) {
            ItemStack stack = this.grid.getItem(i);
            if (stack.isEmpty()) continue;

            // One invalid stack, for example after a config change, aborts the whole confirm and
            // leaves the menu open with every stack still in place.
            if (!isValidSelectionStack(stack)) {
                player.sendSystemMessage(Component.translatable("message.runewright.no_blocks"));
                return;
            }

            BlockItem bi = (BlockItem) stack.getItem();
            // Stacks of the same block share one entry. Stone in cells 0 and 5 yields a single
            // stone entry, created with the first stack's count and then passed the second's
            // through increment.
            SelectedBlock existing = result.stream()
                .filter(sb -> sb.block() == bi.getBlock())
                .findFirst()
                .orElse(null);
            if (existing != null) {
                existing.increment(stack.getCount());
            } else {
                result.add(new SelectedBlock(bi.getBlock(), stack.getCount()));
            }
        }

        // An empty grid or too many distinct types sends a message and keeps the menu open. The
        // limit counts types, not items: with a limit of 4, a fifth block kind is refused however
        // few of it there are.
        if (result.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.runewright.no_blocks"));
            return;
        }

        int maxTypes = RunewrightConfig.MAX_BLOCK_TYPES.get();
        if (result.size() > maxTypes) {
            player.sendSystemMessage(Component.translatable("message.runewright.too_many_types", maxTypes));
            return;
        }

        // Store confirmed selection and hand it to the selection manager
        this.confirmedBlocks.clear();
        this.confirmedBlocks.addAll(result);
        this.confirmed = true;
        if (player instanceof ServerPlayer serverPlayer) {
            SelectionManager.setConfirmedBlocks(serverPlayer, result);
        }

        // Return leftover stacks and close
        returnAndClose(player);
    }

    private void returnAndClose(Player player) {
        // Stacks go back before closing. The close then reaches removed(), which finds the grid
        // already empty.
        returnStacks(player);
        player.closeContainer();
    }

    /**
     * Every grid stack goes back to the player, even after a successful confirm; the selection
     * keeps only types and counts. Whatever the inventory cannot hold is dropped, and so is
     * everything when the player is dead: its inventory has already been dropped, and stacks put
     * there would be lost on respawn. Each slot is cleared, so a second call gives nothing back.
     */
    private void returnStacks(Player player) {
        for (int i = 0; i < SELECTION_SLOTS; i++) {
            ItemStack stack = this.grid.getItem(i);
            if (!stack.isEmpty()) {
                if (!player.isAlive() || !player.getInventory().add(stack)) {
                    player.drop(stack, false);
                }
                this.grid.setItem(i, ItemStack.EMPTY);
            }
        }
    }

    /** Called from the confirm packet on the server. */
    public void handleConfirmFromPacket(Player player) {
        // Goes through the same client-side guard and wand check as a click on the emerald.
        this.handleConfirm(player);
    }

    public List<SelectedBlock> consumeConfirmedBlocks() {
        // Returns a fresh list of the same entries. Neither the stored list nor the confirmed flag
        // is cleared, so later calls give the same blocks.
        return new ArrayList<>(this.confirmedBlocks);
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    @Override
    public void removed(Player player) {
        // Client-side removal returns nothing; the server does the returning.
        super.removed(player);
        if (player.level().isClientSide()) {
            return;
        }
        // After a confirm the grid was already emptied. The removed flag covers a second close
        // call.
        if (!this.confirmed && !this.removed) {
            this.removed = true;
            returnStacks(player);
        }
    }

    /**
     * Plain in-memory storage. Nothing is saved, so setChanged does nothing and validity is left
     * to the menu.
     */
    private final class SelectionGridInventory implements Container {
        private final NonNullList<ItemStack> items = NonNullList.withSize(SELECTION_SLOTS + 1, ItemStack.EMPTY);

        @Override
        public int getContainerSize() {
            return this.items.size();
        }

        @Override
        public boolean isEmpty() {
            for (ItemStack stack : this.items) {
                if (!stack.isEmpty()) return false;
            }
            return true;
        }

        @Override
        public ItemStack getItem(int index) {
            return this.items.get(index);
        }

        @Override
        public ItemStack removeItem(int index, int count) {
            ItemStack current = this.items.get(index);
            if (current.isEmpty()) return ItemStack.EMPTY;
            // split shrinks the stored stack in place. Asking for more than it holds takes
            // everything and leaves an empty stack in the cell.
            ItemStack taken = current.split(count);
            this.setChanged();
            return taken;
        }

        @Override
        public ItemStack removeItemNoUpdate(int index) {
            ItemStack current = this.items.get(index);
            this.items.set(index, ItemStack.EMPTY);
            return current;
        }

        @Override
        public void setItem(int index, ItemStack stack) {
            this.items.set(index, stack);
            this.setChanged();
        }

        @Override
        public void setChanged() {
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }

        @Override
        public void clearContent() {
            // NonNullList resets each cell to EMPTY, the emerald included, rather than shrinking,
            // so the size stays 54.
            this.items.clear();
        }
    }
}
