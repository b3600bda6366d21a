// Stand-in for Minecraft's MultiPlayerGameMode: carries the client player's actions to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

/**
 * Container clicks and item use of the client player, played at once on its server player (the integrated
 * server), as the game's packets would.
 */
public class MultiPlayerGameMode {
    private final LocalPlayer player;

    /** The game mode of a client player. */
    public MultiPlayerGameMode(LocalPlayer player) {
        this.player = player;
    }

    /**
     * A slot click: reaches the server's open menu only while its container id matches, then syncs the client's
     * menu with broadcastChanges.
     */
    public void handleContainerClick(int containerId, int slotId, int button, ContainerInput input, Player clicker) {
        ServerPlayer server = player.serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId != containerId || !menu.stillValid(server)) return;
        menu.clicked(slotId, button, input, server);
        menu.broadcastChanges();
    }

    /**
     * A menu button: reaches the server's open menu's clickMenuButton only while its container id matches; a
     * handled click syncs the client's menu.
     */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer server = player.serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId != containerId || !menu.stillValid(server)) return;
        if (menu.clickMenuButton(server, buttonId)) menu.broadcastChanges();
    }

    /** Uses the item in a hand: Item.use on the client level and player, then on the server's. */
    public void useItem(InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) return;
        held.getItem().use(player.level(), player, hand);
        ServerPlayer server = player.serverPlayer();
        ItemStack serverHeld = server.getItemInHand(hand);
        if (!serverHeld.isEmpty()) serverHeld.getItem().use(server.level(), server, hand);
    }
}
