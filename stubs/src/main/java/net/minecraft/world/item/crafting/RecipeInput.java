// Stand-in for Minecraft's RecipeInput: the items a recipe is checked against.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** Input slots of a crafting station. */
public interface RecipeInput {
    /** The stack in a slot. */
    ItemStack getItem(int index);

    /** Number of slots. */
    int size();
}
