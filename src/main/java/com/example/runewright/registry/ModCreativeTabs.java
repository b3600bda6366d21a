/*
 * Registers the mod's creative tab and fills it with every item registered in ModItems, plus an
 * enchanted book that carries the magic repair enchantment. Enchantments live in a data-driven
 * registry, so the book is built on demand. magicRepairBook asks currentRegistryAccess for
 * whichever registries exist at that moment: the running server's first, then the client world's.
 */
package com.example.runewright.registry;

import com.example.runewright.enchant.ModEnchantments;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "runewright");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RUNEWRIGHT_TAB = TABS.register(
            "runewright_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.runewright"))
                    .icon(() -> new ItemStack(ModItems.MAGIC_WAND.get()))
                    .displayItems((parameters, output) -> {
                        output.accept(ModItems.MAGIC_WAND.get());
                        output.accept(ModItems.ARCANE_ORE_ITEM.get());
                        output.accept(ModItems.DEEPSLATE_ARCANE_ORE_ITEM.get());
                        output.accept(ModItems.RAW_ARCANE.get());
                        output.accept(ModItems.ARCANE_INGOT.get());
                        output.accept(ModItems.MAGIC_ARCANE.get());
                        output.accept(ModItems.ARCANE_PICKAXE.get());
                        output.accept(ModItems.ARCANE_SWORD.get());
                        output.accept(ModItems.ARCANE_AXE.get());
                        output.accept(ModItems.ARCANE_SHOVEL.get());
                        output.accept(ModItems.ARCANE_HOE.get());
                        output.accept(ModItems.ARCANE_HELMET.get());
                        output.accept(ModItems.ARCANE_CHESTPLATE.get());
                        output.accept(ModItems.ARCANE_LEGGINGS.get());
                        output.accept(ModItems.ARCANE_BOOTS.get());
                        output.accept(magicRepairBook());
                    })
                    .build()
    );

    /**
     * Copies the empty enchantment set, adds magic repair at level 1 and stores the result under
     * STORED_ENCHANTMENTS. Enchanted books keep enchantments in that component so they are applied
     * through an anvil, not to the book itself.
     */
    public static ItemStack magicRepairBook() {
        ItemEnchantments.Mutable enchants = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchants.set(ModEnchantments.magicRepair(currentRegistryAccess()), 1);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, enchants.toImmutable());
        return book;
    }

    /**
     * Falls back from the server's registries to the client level's, and returns
     * RegistryAccess.EMPTY when neither a server nor a client level exists, as on the title
     * screen.
     */
    private static RegistryAccess currentRegistryAccess() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            return server.registryAccess();
        }
        return net.minecraft.client.Minecraft.getInstance().level != null
                ? net.minecraft.client.Minecraft.getInstance().level.registryAccess()
                : RegistryAccess.EMPTY;
    }

    private ModCreativeTabs() {}
}
