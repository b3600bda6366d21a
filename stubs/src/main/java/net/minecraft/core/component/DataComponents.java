// Stand-in for Minecraft's DataComponents: the item data component types the mod and the stand-in use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** The component types; an item's defaults and a stack's own values are keyed by these. */
public final class DataComponents {
    /** How many fit in one stack. */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>();
    /** Durability: damage at which the stack breaks. */
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>();
    /** Damage taken so far. */
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>();
    /** The item's name for this stack, replacing the translated default. */
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>();
    /** Extra tooltip lines. */
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>();
    /** Rarity, which colours the name. */
    public static final DataComponentType<Rarity> RARITY = new DataComponentType<>();
    /** Enchantments in effect on the stack. */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>();
    /** Enchantments an enchanted book carries for the anvil. */
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>();
    /** Forces the enchantment glint on or off. */
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentType<>();
    /** Attribute bonuses while held or worn. */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>();
    /** Mining rules of a tool. */
    public static final DataComponentType<Tool> TOOL = new DataComponentType<>();

    private DataComponents() {}
}
