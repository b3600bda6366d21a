// Stand-in for NeoForge's IMenuTypeExtension: makes menu types from container factories.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

/** The menu-type factory NeoForge adds. */
public interface IMenuTypeExtension {
    /** A menu type whose client menus the factory builds. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }
}
