// Stand-in for Minecraft's LootContextParams: the named values a loot roll can be given.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Keys of loot parameters; conditions and functions read them (tool for match_tool, radius for explosions). */
public final class LootContextParams {
    /** Where the loot is rolled (chest or block centre). */
    public static final ContextKey<Vec3> ORIGIN = key("origin");
    /** The entity the loot is for. */
    public static final ContextKey<Entity> THIS_ENTITY = key("this_entity");
    /** The tool that broke the block. */
    public static final ContextKey<ItemStack> TOOL = key("tool");
    /** The broken block. */
    public static final ContextKey<BlockState> BLOCK_STATE = key("block_state");
    /** The radius of the explosion that broke the block. */
    public static final ContextKey<Float> EXPLOSION_RADIUS = key("explosion_radius");

    private LootContextParams() {}

    private static <T> ContextKey<T> key(String path) {
        return new ContextKey<>(Identifier.withDefaultNamespace(path));
    }
}
