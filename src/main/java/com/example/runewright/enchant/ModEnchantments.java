package com.example.runewright.enchant;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Typed accessors for the enchantments of the Magic Wand.
 */
public final class ModEnchantments {
    // Registry keys of the wand enchantments.
    public static final ResourceKey<Enchantment> SOLIDITY = ResourceKey.create(Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("runewright", "solidity"));

    /**
     * These keys must match enchantments present in the registry; otherwise holder throws for
     * them.
     */
    public static final ResourceKey<Enchantment> MAGIC_REPAIR = ResourceKey.create(Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("runewright", "magic_repair"));

    private ModEnchantments() {
    }

    /** The {@link Holder} for {@code key}, used to query or apply the enchantment. */
    public static Holder<Enchantment> holder(HolderLookup.Provider provider, ResourceKey<Enchantment> key) {
        // Both lookups throw IllegalStateException when the registry or key cannot be resolved,
        // which is what the level helpers below catch.
        return provider.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    public static Holder<Enchantment> solidity(HolderLookup.Provider provider) {
        return holder(provider, SOLIDITY);
    }

    public static Holder<Enchantment> magicRepair(HolderLookup.Provider provider) {
        return holder(provider, MAGIC_REPAIR);
    }

    /** The enchantments carried by {@code stack} as a readable {@link ItemEnchantments}. Never null. */
    public static ItemEnchantments enchantments(ItemStack stack) {
        // A stack without the enchantments component yields the empty set, never null.
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /** The Solidity level on {@code wand} (0 when absent). */
    public static int solidityLevel(ItemStack wand, HolderLookup.Provider provider) {
        // Unlike hasMagicRepair, this resolves the holder even for an unenchanted stack, so a
        // missing registry entry reaches the catch here too.
        try {
            return enchantments(wand).getLevel(solidity(provider));
        } catch (IllegalStateException e) {
            // The registry lookup cannot resolve the enchantment - treat it as absent.
            return 0;
        }
    }

    /** Whether {@code wand} carries Magic Repair. */
    public static boolean hasMagicRepair(ItemStack wand, HolderLookup.Provider provider) {
        ItemEnchantments ench = enchantments(wand);
        // Returning early skips the registry lookup entirely for stacks with no enchantments.
        if (ench.isEmpty()) {
            return false;
        }
        try {
            return ench.getLevel(magicRepair(provider)) > 0;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
