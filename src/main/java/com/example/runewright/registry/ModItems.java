/*
 * Registers the runewright items: block items for the two ores, plain materials, the wand, and the
 * arcane tools and armor, which take their stats from ModToolMaterials and ModArmorMaterials. Each
 * properties lambda runs when its item is built during registration. So values read inside a
 * lambda, such as the wand's configured durability, are fixed at that point, and later config
 * changes do not reach the registered item.
 */
package com.example.runewright.registry;

import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.item.RunewrightItem;

import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.equipment.ArmorType;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("runewright");

    public static final DeferredItem<BlockItem> ARCANE_ORE_ITEM = ITEMS.registerSimpleBlockItem(
            "arcane_ore",
            ModBlocks.ARCANE_ORE
    );
    public static final DeferredItem<BlockItem> DEEPSLATE_ARCANE_ORE_ITEM = ITEMS.registerSimpleBlockItem(
            "deepslate_arcane_ore",
            ModBlocks.DEEPSLATE_ARCANE_ORE
    );
    public static final DeferredItem<Item> RAW_ARCANE = ITEMS.registerSimpleItem(
            "raw_arcane",
            properties -> properties.rarity(Rarity.COMMON)
    );
    public static final DeferredItem<Item> ARCANE_INGOT = ITEMS.registerSimpleItem(
            "arcane_ingot",
            properties -> properties.rarity(Rarity.RARE)
    );
    public static final DeferredItem<Item> MAGIC_ARCANE = ITEMS.registerSimpleItem(
            "magic_arcane",
            properties -> properties.rarity(Rarity.EPIC)
    );
    /**
     * One wand per slot; its maximum damage comes from wandDurability when the item is built.
     */
    public static final DeferredItem<RunewrightItem> MAGIC_WAND = ITEMS.registerItem(
            "magic_wand",
            RunewrightItem::new,
            properties -> properties
                    .stacksTo(1)
                    .durability(wandDurability())
                    .rarity(Rarity.RARE)
    );
    /**
     * A compile-time constant, so its place among the fields does not matter to the hoe lambda
     * that reads it.
     */
    private static final float ATTACK_SPEED_BONUS = 0.2f;

    /**
     * Tool attack values add to the material's 5.0 damage bonus and the player's base stats: this
     * pickaxe deals 1 + 1 + 5 = 7 damage and swings 4 - 2.6 = 1.4 times per second.
     */
    public static final DeferredItem<Item> ARCANE_PICKAXE = ITEMS.registerSimpleItem(
            "arcane_pickaxe",
            properties -> properties.pickaxe(ModToolMaterials.ARCANE, 1.0f, -2.6f).rarity(Rarity.RARE).fireResistant()
    );
    /**
     * Sword: 1 + 3 + 5 = 9 damage, and 4 - 2.2 = 1.8 swings per second.
     */
    public static final DeferredItem<Item> ARCANE_SWORD = ITEMS.registerSimpleItem(
            "arcane_sword",
            properties -> properties.sword(ModToolMaterials.ARCANE, 3.0f, -2.2f).rarity(Rarity.RARE).fireResistant()
    );
    public static final DeferredItem<Item> ARCANE_AXE = ITEMS.registerSimpleItem(
            "arcane_axe",
            properties -> properties.axe(ModToolMaterials.ARCANE, 5.0f, -2.8f).rarity(Rarity.RARE).fireResistant()
    );
    public static final DeferredItem<Item> ARCANE_SHOVEL = ITEMS.registerSimpleItem(
            "arcane_shovel",
            properties -> properties.shovel(ModToolMaterials.ARCANE, 1.5f, -2.8f).rarity(Rarity.RARE).fireResistant()
    );
    /**
     * The hoe's -4.0 cancels most of the material bonus, giving 1 - 4 + 5 = 2 damage, and its
     * speed modifier of 0.2 gives 4.2 swings per second.
     */
    public static final DeferredItem<Item> ARCANE_HOE = ITEMS.registerSimpleItem(
            "arcane_hoe",
            properties -> properties.hoe(ModToolMaterials.ARCANE, -4.0f, 0.0f + ATTACK_SPEED_BONUS).rarity(Rarity.RARE).fireResistant()
    );
    /**
     * All armor pieces share one material; only the ArmorType differs, and it selects the defense
     * value and the slot.
     */
    public static final DeferredItem<Item> ARCANE_HELMET = ITEMS.registerSimpleItem(
            "arcane_helmet",
            properties -> properties.humanoidArmor(ModArmorMaterials.ARCANE, ArmorType.HELMET).rarity(Rarity.RARE).fireResistant()
    );
    public static final DeferredItem<Item> ARCANE_CHESTPLATE = ITEMS.registerSimpleItem(
            "arcane_chestplate",
            properties -> properties.humanoidArmor(ModArmorMaterials.ARCANE, ArmorType.CHESTPLATE).rarity(Rarity.RARE).fireResistant()
    );
    public static final DeferredItem<Item> ARCANE_LEGGINGS = ITEMS.registerSimpleItem(
            "arcane_leggings",
            properties -> properties.humanoidArmor(ModArmorMaterials.ARCANE, ArmorType.LEGGINGS).rarity(Rarity.RARE).fireResistant()
    );
    public static final DeferredItem<Item> ARCANE_BOOTS = ITEMS.registerSimpleItem(
            "arcane_boots",
            properties -> properties.humanoidArmor(ModArmorMaterials.ARCANE, ArmorType.BOOTS).rarity(Rarity.RARE).fireResistant()
    );

    private ModItems() {}

    /**
     * Clamps the configured value into 1..4096, so 0 becomes 1 and 10000 becomes 4096; if reading
     * the config throws for any reason, 512 is used instead.
     */
    private static int wandDurability() {
        try {
            return Mth.clamp(RunewrightConfig.WAND_DURABILITY.get(), 1, 4096);
        } catch (Throwable ignored) {
            return 512;
        }
    }
}
