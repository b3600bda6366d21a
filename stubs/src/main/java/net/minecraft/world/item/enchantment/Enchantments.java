// Stand-in for Minecraft's Enchantments: registry keys of the vanilla enchantments the mod looks up.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Keys into the enchantment registry; the definitions come from the data packs. */
public final class Enchantments {
    /** minecraft:silk_touch. */
    public static final ResourceKey<Enchantment> SILK_TOUCH =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("silk_touch"));

    private Enchantments() {}
}
