/*
 * Arcane tool tier with 2800 durability, 11.0 mining speed, a 5.0 attack bonus and enchantability
 * 20, repaired with the shared arcane material tag.
 */
package com.example.runewright.registry;

import net.minecraft.world.item.ToolMaterial;

public final class ModToolMaterials {
    public static final ToolMaterial ARCANE = new ToolMaterial(
            ModTags.INCORRECT_FOR_ARCANE_TOOL,
            2800,
            11.0f,
            5.0f,
            20,
            ModTags.ARCANE_TOOL_MATERIALS
    );

    private ModToolMaterials() {}
}
