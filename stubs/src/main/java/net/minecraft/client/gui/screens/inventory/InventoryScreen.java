// Stand-in for Minecraft's InventoryScreen: the player's own inventory, opened with E.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** Shows the player's inventory menu (container id 0). */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    /** The inventory screen of a player. */
    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting"));
    }
}
