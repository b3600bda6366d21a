// Stand-in for Minecraft's RecipeType: which station a recipe belongs to (furnace, blast furnace).
package net.minecraft.world.item.crafting;

/** A recipe kind; identity equality. */
public final class RecipeType<T extends Recipe<?>> {
    /** Furnace recipes (minecraft:smelting). */
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>();
    /** Blast furnace recipes (minecraft:blasting). */
    public static final RecipeType<BlastingRecipe> BLASTING = new RecipeType<>();

    private RecipeType() {}
}
