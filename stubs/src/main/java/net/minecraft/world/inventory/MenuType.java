// Stand-in for Minecraft's MenuType: a kind of menu, able to make the client's copy.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** A registered menu type; its factory builds the client's menu when the server opens one. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /** Builds a menu from a container id and the player's inventory. */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        /** A new menu. */
        T create(int containerId, Inventory inventory);
    }

    /** A type made by this constructor. */
    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** A new menu of this type (the client's copy of an opened menu). */
    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }
}
