// Stand-in for Minecraft's BlastingRecipe: a minecraft:blasting recipe of the blast furnace.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** A blast furnace recipe (type minecraft:blasting). */
public class BlastingRecipe extends AbstractCookingRecipe {
    /** A recipe from its JSON values. */
    public BlastingRecipe(Ingredient ingredient, ItemStack result) {
        super(ingredient, result);
    }

    @Override
    public RecipeType<BlastingRecipe> getType() {
        return RecipeType.BLASTING;
    }
}
