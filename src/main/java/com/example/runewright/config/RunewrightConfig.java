/*
 * Declares every configurable limit and toggle of the mod as typed values on one NeoForge
 * ModConfigSpec. Each static field appends one entry to a shared builder through a chained comment
 * and define call, and SPEC is built from that builder once all entries exist. Static initializers
 * run in textual order, so SPEC must stay below every define call, or later entries would be left
 * out of the built spec.
 */
package com.example.runewright.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class RunewrightConfig {
    /**
     * Shared mutable builder. Each define call registers an entry under its key string, and that
     * key, not the Java field name, is the name stored in the config file.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * defineInRange takes a default and inclusive bounds, so a volume of 1 (a single corner block)
     * is the smallest allowed setting.
     */
    public static final ModConfigSpec.IntValue MAX_SELECTION_VOLUME = BUILDER
            .comment("Maximum number of blocks a selection region may contain (positions included in the cuboid).")
            .defineInRange("maxSelectionVolume", 32768, 1, 1000000);

    /**
     * The bounds are 1 to 45, with a default of 9.
     */
    public static final ModConfigSpec.IntValue MAX_BLOCK_TYPES = BUILDER
            .comment("Maximum number of different block types a player may select in the block selection GUI.")
            .defineInRange("maxBlockTypes", 9, 1, 45);

    /**
     * Defaults to true, so by default a region with existing blocks is built over rather than
     * rejected.
     */
    public static final ModConfigSpec.BooleanValue REPLACE_EXISTING_BLOCKS = BUILDER
            .comment("If false, building fails when the region contains non-replaceable existing blocks. "
                    + "If true, non-air, non-replaceable blocks are replaced (except protected/unbreakable ones).")
            .define("replaceExistingBlocks", true);

    public static final ModConfigSpec.BooleanValue CREATIVE_MODE_CONSUMES_BLOCKS = BUILDER
            .comment("Whether players in creative mode consume blocks from their inventory when building.")
            .define("creativeModeConsumesBlocks", false);

    /**
     * The default of 64 equals the default maxSelectionDistance, so a selection at the furthest
     * allowed distance is still inside the default preview range.
     */
    public static final ModConfigSpec.IntValue HOLOGRAM_RENDER_DISTANCE = BUILDER
            .comment("Maximum distance (in blocks) at which the hologram preview is rendered client-side.")
            .defineInRange("hologramRenderDistance", 64, 8, 512);

    /**
     * The lower bound of 0 allows a setting with no minimum spacing between build requests.
     */
    public static final ModConfigSpec.IntValue BUILD_REQUEST_COOLDOWN_MS = BUILDER
            .comment("Minimum time in milliseconds between two build requests of the same player.")
            .defineInRange("buildRequestCooldownMs", 500, 0, 60000);

    /**
     * At the defaults, a 32768-block selection needs at least 32768 / 2048 = 16 ticks from this
     * block limit alone; the time limit below can stretch that further.
     */
    public static final ModConfigSpec.IntValue MAX_BLOCKS_PER_TICK = BUILDER
            .comment("Maximum number of blocks the server may place per tick for one build operation "
                    + "(keeps the server responsive).")
            .defineInRange("maxBlocksPerTick", 2048, 1, 65536);

    /**
     * The upper bound of 50 ms equals one full tick at the normal rate of 20 ticks per second.
     */
    public static final ModConfigSpec.IntValue MAX_MILLIS_PER_TICK = BUILDER
            .comment("Hard time budget per tick for one build operation, in milliseconds. Whichever limit is hit "
                    + "first (this one or maxBlocksPerTick) pauses the build until the next tick, so a huge "
                    + "selection is placed progressively instead of stalling the server.")
            .defineInRange("maxMillisPerTick", 4, 1, 50);

    /**
     * Defaults to true, which trades shaped intermediate states for speed.
     */
    public static final ModConfigSpec.BooleanValue FAST_PLACEMENT = BUILDER
            .comment("Skips the per-block neighbour-shape cascade while building (roughly 3 shape updates saved "
                    + "per block, the most expensive part of a large fill), then re-shapes shape-dependent blocks "
                    + "- stairs, fences, panes, walls - in one pass when the build finishes. Blocks stay visible "
                    + "while they are placed. Turn off for perfectly shaped intermediate states at the cost of speed.")
            .define("fastPlacement", true);

    /**
     * Only survival and adventure are covered; creative is exempt, so turning this on does not
     * stop creative players.
     */
    public static final ModConfigSpec.BooleanValue PROTECT_INDESTRUCTIBLE_BLOCKS = BUILDER
            .comment("In survival and adventure, never let the wand replace indestructible blocks (bedrock, "
                    + "barriers, command blocks, portal frames - the vanilla #wither_immune set plus anything with "
                    + "a negative destroy time). Those positions are skipped, not built over, and reported to the "
                    + "player. Creative mode is left free to replace them, like a map-making tool.")
            .define("protectIndestructibleBlocks", true);

    /**
     * The lower bound of 8 keeps even the strictest setting wide enough to reach nearby blocks.
     */
    public static final ModConfigSpec.IntValue MAX_SELECTION_DISTANCE = BUILDER
            .comment("Maximum distance in blocks between the player and the selection they are building or "
                    + "selecting. Prevents a tampered client from selecting or building far away from where it "
                    + "actually stands.")
            .defineInRange("maxSelectionDistance", 64, 8, 1024);

    /**
     * The default of 150 ms is shorter than the 500 ms build cooldown, since corner picks are
     * expected more often than builds.
     */
    public static final ModConfigSpec.IntValue POSITION_REQUEST_COOLDOWN_MS = BUILDER
            .comment("Minimum time in milliseconds between two corner-selection requests from the same player "
                    + "(anti-spam).")
            .defineInRange("positionRequestCooldownMs", 150, 0, 5000);

    /**
     * Defaults to false, so blocks with block entities are rejected in the GUI unless a server
     * enables them.
     */
    public static final ModConfigSpec.BooleanValue ALLOW_BLOCK_ENTITIES = BUILDER
            .comment("Whether blocks with block entities (chests, furnaces, ...) may be selected. "
                    + "When false they are placed without any extra data (and rejected in the GUI).")
            .define("allowBlockEntities", false);

    public static final ModConfigSpec.BooleanValue ALLOW_FLUIDS = BUILDER
            .comment("Whether fluid blocks may be selected in the GUI.")
            .define("allowFluids", false);

    public static final ModConfigSpec.BooleanValue HOLOGRAM_PREVIEW = BUILDER
            .comment("Whether the hologram preview is sent to clients by default. Players can turn it off "
                    + "per-player in the wand menu (Settings); turning it on when the server forbids it is "
                    + "impossible.")
            .define("hologramPreview", true);

    /**
     * At the default of 16 blocks per point, a full default-volume build of 32768 blocks works out
     * to 2048 points, four times this default of 512.
     */
    public static final ModConfigSpec.IntValue WAND_DURABILITY = BUILDER
            .comment("Maximum durability of the Magic Wand.")
            .defineInRange("wandDurability", 512, 1, 4096);

    public static final ModConfigSpec.IntValue MAGIC_ARCANE_REPAIR_AMOUNT = BUILDER
            .comment("Durability restored per Magic Arcane item used in an anvil.")
            .defineInRange("magicArcaneRepairAmount", 128, 1, 4096);

    /**
     * The bounds run from 10 seconds to 7200 seconds, which is two hours.
     */
    public static final ModConfigSpec.IntValue SELECTION_TIMEOUT_SECONDS = BUILDER
            .comment("Seconds after which an inactive selection/preview is discarded automatically.")
            .defineInRange("selectionTimeoutSeconds", 300, 10, 7200);

    /**
     * The default of 500 ms matches the default build request cooldown.
     */
    public static final ModConfigSpec.IntValue CONFIRM_WINDOW_MS = BUILDER
            .comment("Time window in milliseconds in which a left click followed by a right click confirms the build.")
            .defineInRange("confirmWindowMs", 500, 100, 5000);

    public static final ModConfigSpec.IntValue DURABILITY_BLOCKS_PER_POINT = BUILDER
            .comment("One durability point is consumed for every N blocks successfully placed "
                    + "(minimum 1 point per build).")
            .defineInRange("durabilityBlocksPerPoint", 16, 1, 1024);

    /**
     * The depth is capped at 100 entries per player.
     */
    public static final ModConfigSpec.IntValue MAX_UNDO_STEPS = BUILDER
            .comment("How many constructions each player can undo (the wand menu shows this as the undo "
                    + "depth).")
            .defineInRange("maxUndoSteps", 10, 1, 100);

    /**
     * The default of 131072 is four times the default maximum selection volume of 32768.
     */
    public static final ModConfigSpec.IntValue MAX_HISTORY_POSITIONS = BUILDER
            .comment("Maximum number of block positions kept in one player's undo history. Builds larger "
                    + "than this are still placed, but cannot be undone.")
            .defineInRange("maxHistoryPositions", 131072, 1, 4000000);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Private constructor, so the class is never instantiated; it only holds the static config
     * values and SPEC.
     */
    private RunewrightConfig() {
    }
}
