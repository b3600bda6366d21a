// Stand-in for Minecraft's MenuProvider: what a player opens (its title and how to make its menu).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Gives the title of a menu screen and makes the server-side menu. */
public interface MenuProvider {
    /** The screen title. */
    Component getDisplayName();

    /** Makes the server's menu with that container id for the player. */
    AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
