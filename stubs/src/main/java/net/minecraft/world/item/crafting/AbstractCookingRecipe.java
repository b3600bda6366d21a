// Stand-in for Minecraft's AbstractCookingRecipe: one input cooked into a result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A furnace-like recipe: ingredient, result, experience and cooking time from its JSON. */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    /** A copy of the result. */
    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return result.copy();
    }

    /** The accepted input. */
    public Ingredient input() {
        return ingredient;
    }

    /** Experience per item. */
    public float experience() {
        return experience;
    }

    /** Ticks per item. */
    public int cookingTime() {
        return cookingTime;
    }
}
