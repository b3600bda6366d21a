// Stand-in for Minecraft's LootContextParamSets: which parameters each kind of loot roll takes.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

/** Parameter sets of the loot kinds the stand-in rolls. */
public final class LootContextParamSets {
    /** Chest loot: the origin. */
    public static final ContextKeySet CHEST = new ContextKeySet.Builder().required(LootContextParams.ORIGIN).build();
    /** Block drops: origin and tool, optionally the explosion radius. */
    public static final ContextKeySet BLOCK = new ContextKeySet.Builder().required(LootContextParams.ORIGIN)
            .required(LootContextParams.TOOL).optional(LootContextParams.EXPLOSION_RADIUS).build();

    private LootContextParamSets() {}
}
