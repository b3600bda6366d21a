// Stand-in for Minecraft's Recipe: a data-pack recipe that matches an input and makes a result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A recipe over input {@code I}. */
public interface Recipe<I extends RecipeInput> {
    /** Whether the input fits. */
    boolean matches(I input, Level level);

    /** A new result stack for the input. */
    ItemStack assemble(I input);

    /** The kind of station that runs it. */
    RecipeType<?> getType();
}
