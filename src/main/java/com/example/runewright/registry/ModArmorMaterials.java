/*
 * Defines the arcane armor material and the equipment asset key it points at. ModItems builds the
 * four armor pieces from this one material, and its repair tag is shared with the arcane tool
 * material.
 */
package com.example.runewright.registry;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class ModArmorMaterials {
    /**
     * Key under the equipment asset root; when the armor is worn, the runewright:arcane equipment
     * model is resolved through it.
     */
    public static final ResourceKey<EquipmentAsset> ARCANE_ASSET = ResourceKey.create(
            EquipmentAssets.ROOT_ID,
            Identifier.fromNamespaceAndPath("runewright", "arcane")
    );

    /**
     * Defense is taken per piece from the map below, while toughness and knockback resistance are
     * granted by every piece, so 0.15 knockback resistance adds up to 0.6 with all four pieces
     * worn.
     */
    public static final ArmorMaterial ARCANE = new ArmorMaterial(
            45,                                                                        // durability multiplier
            Map.of(
                    ArmorType.BOOTS,      4,    // defense points
                    ArmorType.LEGGINGS,   7,
                    ArmorType.CHESTPLATE, 9,
                    ArmorType.HELMET,     4,
                    ArmorType.BODY,       20
            ),
            20,                                                                        // enchantability
            SoundEvents.ARMOR_EQUIP_NETHERITE,                                         // equip sound
            4.0f,                                                                      // toughness
            0.15f,                                                                     // knockback resistance
            ModTags.ARCANE_TOOL_MATERIALS,                                             // repair ingredient
            ARCANE_ASSET                                                               // equipment asset key
    );

    private ModArmorMaterials() {}
}
