// Stand-in for Minecraft's LootContextParams: the named values a loot roll can be given.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Keys of loot parameters; conditions and functions read them (tool for match_tool, radius for explosions). */
public final class LootContextParams {
    /** Where the loot is rolled (chest or block centre). */
    public static final ContextKey<Vec3> ORIGIN = new ContextKey<>(Identifier.withDefaultNamespace("origin"));
    /** The tool that broke the block. */
    public static final ContextKey<ItemStack> TOOL = new ContextKey<>(Identifier.withDefaultNamespace("tool"));
    /** The radius of the explosion that broke the block (the stand-in has no explosions, so never given). */
    public static final ContextKey<Float> EXPLOSION_RADIUS = new ContextKey<>(Identifier.withDefaultNamespace("explosion_radius"));

    private LootContextParams() {}
}
