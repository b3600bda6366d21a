/*
 * Declares two tag keys whose members come from data packs: blocks that arcane tools cannot get
 * drops from, and items that repair both arcane tools and arcane armor.
 */
package com.example.runewright.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ModTags {
    public static final TagKey<Block> INCORRECT_FOR_ARCANE_TOOL = TagKey.create(
            Registries.BLOCK,
            Identifier.fromNamespaceAndPath("runewright", "incorrect_for_arcane_tool")
    );

    public static final TagKey<Item> ARCANE_TOOL_MATERIALS = TagKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath("runewright", "arcane_tool_materials")
    );

    private ModTags() {}
}
