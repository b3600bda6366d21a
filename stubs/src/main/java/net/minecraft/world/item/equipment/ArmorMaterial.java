// Stand-in for Minecraft's ArmorMaterial: the numbers armour is made from, with vanilla netherite.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import java.util.Map;

/**
 * Durability multiplier, defense per piece, enchantability, equip sound, toughness, knockback resistance, repair
 * items, look.
 */
public record ArmorMaterial(int durability, Map<ArmorType, Integer> defense, int enchantmentValue,
                            Holder<SoundEvent> equipSound, float toughness, float knockbackResistance,
                            TagKey<Item> repairIngredient, ResourceKey<EquipmentAsset> assetId) {
    /** Netherite, with the game's published numbers: x37, 3/6/8/3 (body 19), toughness 3, knockback 0.1. */
    public static final ArmorMaterial NETHERITE = new ArmorMaterial(37,
            Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3,
                    ArmorType.BODY, 19),
            15, SoundEvents.ARMOR_EQUIP_NETHERITE, 3.0f, 0.1f,
            TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("repairs_netherite_armor")),
            ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.withDefaultNamespace("netherite")));
}
