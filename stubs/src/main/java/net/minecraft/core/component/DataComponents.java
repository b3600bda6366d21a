// Stand-in for Minecraft's DataComponents: the item data component types the mod and the stand-in use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** The component types; an item's defaults and a stack's own values are keyed by these. */
public final class DataComponents {
    /** How many fit in one stack. */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    /** Durability: damage at which the stack breaks. */
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    /** Damage taken so far. */
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    /** A name given by the player (anvil); shown italic. */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    /** The item's name for this stack, replacing the translated default. */
    public static final DataComponentType<Component> ITEM_NAME = register("item_name");
    /** Extra tooltip lines. */
    public static final DataComponentType<ItemLore> LORE = register("lore");
    /** Rarity, which colours the name. */
    public static final DataComponentType<Rarity> RARITY = register("rarity");
    /** Enchantments in effect on the stack. */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
    /** Enchantments an enchanted book carries for the anvil. */
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments");
    /** Forces the enchantment glint on or off. */
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override");
    /** Attribute bonuses while held or worn. */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");
    /** Mining rules of a tool. */
    public static final DataComponentType<Tool> TOOL = register("tool");
    /** Enchanting-table value of the item. */
    public static final DataComponentType<Integer> ENCHANTABLE = register("enchantable");
    /** The items that repair the stack in an anvil. */
    public static final DataComponentType<TagKey<Item>> REPAIRABLE = register("repairable");
    /** The damage-type tag the item survives as a dropped entity (fire-resistant: minecraft:is_fire). */
    public static final DataComponentType<Identifier> DAMAGE_RESISTANT = register("damage_resistant");

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String path) {
        return new DataComponentType<>("minecraft:" + path);
    }
}
