// Stand-in for the game's menu opening and closing (ServerPlayer.openMenu / closeContainer) for server and client.
package standin;

import java.util.Map;
import java.util.OptionalInt;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Opens and closes menus as the game's server and client do together: the server's menu from the MenuProvider,
 * the client's copy from the MenuType's factory, the screen registered for the type, and broadcastChanges from
 * server to client.
 */
public final class MenuHost {
    private static final Map<ServerPlayer, Integer> COUNTERS = new WeakHashMap<>();

    private MenuHost() {}

    /**
     * Opens a menu: closes an open one first, makes the server menu with the next container id (1-100, per
     * player), and for the connected player the client menu and its screen, then syncs.
     */
    public static OptionalInt openMenu(ServerPlayer player, MenuProvider provider) {
        if (player.containerMenu != player.inventoryMenu) closeContainer(player);
        int id = COUNTERS.merge(player, 1, (old, one) -> old % 100 + 1);
        AbstractContainerMenu menu = provider.createMenu(id, player.getInventory(), player);
        player.containerMenu = menu;
        LocalPlayer local = clientOf(player);
        if (local != null && menu.getType() != null) {
            AbstractContainerMenu client = menu.getType().create(id, local.getInventory());
            menu.setClientMenu(client);
            local.containerMenu = client;
            Screen screen = MenuScreens.create(menu.getType(), client, local.getInventory(), provider.getDisplayName());
            if (screen != null) Minecraft.getInstance().gui.setScreen(screen);
        }
        menu.broadcastChanges();
        return OptionalInt.of(id);
    }

    /**
     * Closes the player's open menu on both sides (the player may be the server or the client player): removed
     * on each menu, containerMenu back to the inventory menu, the container screen closed.
     */
    public static void closeContainer(Player player) {
        ServerPlayer server = player instanceof LocalPlayer local ? local.serverPlayer() : (ServerPlayer) player;
        AbstractContainerMenu open = server.containerMenu;
        open.removed(server);
        if (open != server.inventoryMenu) open.setClientMenu(null);
        server.containerMenu = server.inventoryMenu;
        LocalPlayer local = clientOf(server);
        if (local != null) {
            local.containerMenu.removed(local);
            local.containerMenu = local.inventoryMenu;
            Minecraft mc = Minecraft.getInstance();
            if (mc.gui.screen() instanceof AbstractContainerScreen<?>) mc.gui.setScreen(null);
        }
        server.inventoryMenu.broadcastChanges();
    }

    /**
     * The server's per-tick menu upkeep for a player: sync the open menu to the client, close it when no longer
     * valid.
     */
    public static void tick(ServerPlayer player) {
        player.containerMenu.broadcastChanges();
        if (!player.containerMenu.stillValid(player)) closeContainer(player);
    }

    /** The connected client player viewing this server player, or null. */
    static LocalPlayer clientOf(ServerPlayer player) {
        LocalPlayer local = Minecraft.getInstance().player;
        return local != null && local.serverPlayer() == player ? local : null;
    }
}
