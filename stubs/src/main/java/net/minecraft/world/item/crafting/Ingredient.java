// Stand-in for Minecraft's Ingredient: the items (ids and item tags) a recipe slot accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.List;
import java.util.function.Predicate;

/** Accepts a stack whose item is one of the items or in one of the tags. */
public record Ingredient(List<Item> items, List<TagKey<Item>> tags) implements Predicate<ItemStack> {
    /** Lists copied. */
    public Ingredient {
        items = List.copyOf(items);
        tags = List.copyOf(tags);
    }

    /** Whether the stack fits. */
    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (items.contains(stack.getItem())) return true;
        for (TagKey<Item> tag : tags) {
            if (stack.is(tag)) return true;
        }
        return false;
    }
}
