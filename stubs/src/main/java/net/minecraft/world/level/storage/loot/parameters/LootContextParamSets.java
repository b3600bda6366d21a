// Stand-in for Minecraft's LootContextParamSets: which parameters each kind of loot roll takes.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

/** Parameter sets of the loot kinds the stand-in rolls. */
public final class LootContextParamSets {
    /** No parameters. */
    public static final ContextKeySet EMPTY = new ContextKeySet.Builder().build();
    /** Chest loot: origin, optionally the opening entity. */
    public static final ContextKeySet CHEST = new ContextKeySet.Builder()
            .required(LootContextParams.ORIGIN).optional(LootContextParams.THIS_ENTITY).build();
    /** Block drops: block state, origin and tool, optionally the breaker and explosion radius. */
    public static final ContextKeySet BLOCK = new ContextKeySet.Builder()
            .required(LootContextParams.BLOCK_STATE).required(LootContextParams.ORIGIN).required(LootContextParams.TOOL)
            .optional(LootContextParams.THIS_ENTITY).optional(LootContextParams.EXPLOSION_RADIUS).build();

    private LootContextParamSets() {}
}
