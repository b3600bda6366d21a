// Stand-in for Minecraft's RecipeInput: the items a recipe is checked against.
package net.minecraft.world.item.crafting;

/** Input of a crafting station. */
public interface RecipeInput {
}
