// Stand-in for Minecraft's SmeltingRecipe: a minecraft:smelting recipe of the furnace.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** A furnace recipe (type minecraft:smelting). */
public class SmeltingRecipe extends AbstractCookingRecipe {
    /** A recipe from its JSON values. */
    public SmeltingRecipe(Ingredient ingredient, ItemStack result) {
        super(ingredient, result);
    }

    @Override
    public RecipeType<SmeltingRecipe> getType() {
        return RecipeType.SMELTING;
    }
}
