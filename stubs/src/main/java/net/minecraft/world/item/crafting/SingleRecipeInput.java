// Stand-in for Minecraft's SingleRecipeInput: the one input slot of a furnace.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** One input stack. */
public record SingleRecipeInput(ItemStack item) implements RecipeInput {
}
