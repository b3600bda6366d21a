// Stand-in for NeoForge's IContainerFactory: a menu constructor that may read extra opening data.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** Builds a menu from container id, inventory and the server's extra data (none is ever sent: null). */
@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    /** A new menu; data is the extra opening data, null here. */
    T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf data);

    /** A new menu without extra data. */
    @Override
    default T create(int containerId, Inventory inventory) {
        return create(containerId, inventory, null);
    }
}
