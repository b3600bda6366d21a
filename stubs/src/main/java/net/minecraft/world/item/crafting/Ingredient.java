// Stand-in for Minecraft's Ingredient: the items (an id or an item tag) a recipe slot accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Accepts a stack of the item, or, when the tag is set, of any item in the tag. */
public record Ingredient(Item item, TagKey<Item> tag) {
    /** Whether the stack fits. */
    public boolean test(ItemStack stack) {
        return tag != null ? stack.is(tag) : stack.is(item);
    }
}
