/*
 * Registers the block selection and wand menu types, whose client-side factories build the menu
 * when the server opens one.
 */
package com.example.runewright.registry;

import com.example.runewright.menu.BlockSelectionMenu;
import com.example.runewright.menu.WandMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "runewright");

    public static final DeferredHolder<MenuType<?>, MenuType<BlockSelectionMenu>> BLOCK_SELECTION =
            MENUS.register("block_selection", () -> IMenuTypeExtension.create((containerId, inventory, data) ->
                    new BlockSelectionMenu(containerId, inventory)));

    public static final DeferredHolder<MenuType<?>, MenuType<WandMenu>> WAND_MENU =
            MENUS.register("wand_menu", () -> IMenuTypeExtension.create((containerId, inventory, data) ->
                    new WandMenu(containerId, inventory, inventory.player)));

    private ModMenus() {}
}
