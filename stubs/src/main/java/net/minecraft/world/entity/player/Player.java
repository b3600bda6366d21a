// Stand-in for Minecraft's Player: a player entity with an inventory and open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: profile, inventory and menus. */
public abstract class Player extends Entity {
    /** Eye height above the feet while standing. */
    public static final double EYE_HEIGHT = 1.62;

    private final GameProfile gameProfile;
    private final Inventory inventory;
    /** The player's own inventory menu (always there). */
    public final InventoryMenu inventoryMenu;
    /** The menu open now; the inventory menu when no other is open. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory);
        this.containerMenu = inventoryMenu;
    }

    /** The player's identity. */
    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /** The player's name as text. */
    public Component getName() {
        return Component.literal(getGameProfile().getName());
    }

    /** The 36 slots plus armour and off hand. */
    public Inventory getInventory() {
        return inventory;
    }

    /** The stack in the main hand (selected hotbar slot). */
    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** The stack in a hand. */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND
                ? getInventory().getSelectedItem()
                : getInventory().getItem(Inventory.SLOT_OFFHAND);
    }

    /** Puts a stack in a hand. */
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        getInventory().setItem(hand == InteractionHand.MAIN_HAND
                ? getInventory().getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    /** Eye height in the world. */
    public double getEyeY() {
        return getY() + EYE_HEIGHT;
    }

    /** Shows a chat message to this player; only server players reach a client. */
    public void sendSystemMessage(Component message) {
    }

    /** Closes the open menu (its removed() runs). */
    public void closeContainer() {
        standin.MenuHost.closeContainer(this);
    }

    /** Throws a stack out into the world; there are no item entities here, so it just vanishes. */
    public Entity drop(ItemStack stack, boolean includeThrowerName) {
        return null;
    }
}
