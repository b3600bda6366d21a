// Stand-in for Minecraft's RecipeManager: the recipes of the data packs, found by type and input.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.Level;

import java.util.List;
import java.util.Optional;

/** All loaded recipes in id order; the first of the type that matches the input wins. */
public final class RecipeManager {
    private final List<RecipeHolder<?>> recipes;

    /** A manager over these recipes (standin.data.DataPacks loads them). */
    public RecipeManager(List<RecipeHolder<?>> recipes) {
        this.recipes = recipes;
    }

    /** The first recipe of {@code type} that matches {@code input}. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(
            RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }
}
