/*
 * Runs the server side of a region-building wand: two clicks mark the corners of a box, the player
 * confirms a list of blocks, and each build request is checked for distance, loaded chunks,
 * durability, inventory and blocked positions before it is queued. Queued builds and undo/redo
 * edits sit in two maps keyed by player UUID, and each server tick advances them by a bounded
 * number of positions, so a large region is spread over many ticks. Every placement is stored with
 * the state it replaced, so a failed or abandoned build can be rolled back and a finished one can
 * be recorded as a history entry. Undo and redo pop an entry, replay it only where blocks still
 * hold the expected state, and push it onto the opposite stack when done. Selection, session
 * settings and request timestamps live in the player's SELECTION attachment, and changes are
 * mirrored to the client through preview syncs and a refresh of any open wand menu.
 */
package com.example.runewright.selection;

import com.example.runewright.RunewrightMod;
import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.enchant.ModEnchantments;
import com.example.runewright.item.RunewrightItem;
import com.example.runewright.menu.BlockSelectionMenu;
import com.example.runewright.menu.WandMenu;
import com.example.runewright.network.BuildResultPacket;
import com.example.runewright.network.ModNetwork;
import com.example.runewright.registry.ModAttachments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side core of the wand system: selection state, tick-driven region
 * building, resource/durability enforcement and undo/redo. Gameplay actions
 * operate on the wand the player currently holds in their main hand.
 */
public final class SelectionManager {

    /** Tick-driven state machine that places one block of a confirmed region per step. */
    private static final class BuildOperation {
        /**
         * The player who requested the build. tickBuilds checks that this player is alive and not
         * removed before every tick's placements.
         */
        final ServerPlayer player;
        /**
         * The level captured when the build was queued; all placements and any rollback use it,
         * even after the player moves.
         */
        final ServerLevel level;
        /**
         * The inclusive lower corner. tryBuild builds min and max from per-axis minima and maxima,
         * so min is never above max on any axis.
         */
        final BlockPos min;
        final BlockPos max;
        /**
         * A copy of the confirmed list taken in tryBuild, so confirming new blocks through the
         * menu does not alter a running build.
         */
        final List<SelectedBlock> blocks;
        final int selectionId;
        /**
         * These flags are fixed when the build is queued; toggling a setting mid-build has no
         * effect on it.
         */
        final boolean replaceExisting;
        final boolean consumeInventory;
        final boolean hollow;
        /**
         * True only when the planned position count fits MAX_HISTORY_POSITIONS; otherwise
         * finishBuild records nothing and tells the player undo is unavailable.
         */
        final boolean recordChanges;
        /**
         * When set, non-replaceable protected blocks are skipped and counted instead of being
         * replaced or ending the build.
         */
        final boolean protectProtected;

        /**
         * Also the count of positions consumed so far. placeOne takes the value before
         * incrementing as the scan index, and the build is finished once it reaches
         * totalPositions.
         */
        int cursor; // linear index within the region, x varies fastest, then y, then z
        /**
         * The int product fits because tryBuild rejects any volume above the int limit
         * MAX_SELECTION_VOLUME before constructing the operation.
         */
        int totalPositions;

        /**
         * Counts only successful setBlock calls; skipped interior, protected and unchanged
         * positions are not included. Durability cost and the completion message use this count.
         */
        int placedCount;
        /**
         * Reported to the player once the build finishes.
         */
        int skippedProtected;
        /**
         * cursorX..cursorZ hold the coordinates of the next position to visit. nextPos advances
         * them in step with cursor.
         */
        int cursorX;
        int cursorY;
        int cursorZ;
        /**
         * One reused instance for every position, so anything stored past the current step must go
         * through immutable(), as placeOne does.
         */
        final BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        /**
         * Insertion-ordered, so consumeResources takes block types from the inventory in the order
         * they were first placed.
         */
        final Map<Block, Integer> placedPerType = new LinkedHashMap<>();
        /**
         * Index-aligned with placedOldStates. Because each position is visited only once, no
         * position appears twice.
         */
        final List<BlockPos> placedPositions = new ArrayList<>();
        /** The state each placed position held before, index for index, so rollback restores it. */
        final List<BlockState> placedOldStates = new ArrayList<>();
        /**
         * These three lists are index-aligned and filled only when recordChanges is set;
         * finishBuild turns them into a history entry.
         */
        final List<BlockPos> recordedPositions = new ArrayList<>();
        final List<BlockState> recordedOldStates = new ArrayList<>();
        final List<BlockState> recordedNewStates = new ArrayList<>();
        /**
         * Positions placed without neighbour updates whose collision shape is not a full block.
         * refreshShapes re-shapes them when the build finishes.
         */
        final List<BlockPos> shapeRefresh = new ArrayList<>();

        /**
         * Performs no validation; tryBuild has already checked the bounds, volume and settings.
         */
        BuildOperation(ServerPlayer player, ServerLevel level, BlockPos min, BlockPos max,
                       List<SelectedBlock> blocks, int selectionId,
                       boolean replaceExisting, boolean consumeInventory,
                       boolean hollow, boolean recordChanges, boolean protectProtected) {
            this.player = player;
            this.level = level;
            this.min = min;
            this.max = max;
            this.blocks = blocks;
            this.selectionId = selectionId;
            this.replaceExisting = replaceExisting;
            this.consumeInventory = consumeInventory;
            this.hollow = hollow;
            this.recordChanges = recordChanges;
            this.protectProtected = protectProtected;
            this.cursorX = min.getX();
            this.cursorY = min.getY();
            this.cursorZ = min.getZ();
            // Example: min (0,0,0) and max (2,1,3) give 3 * 2 * 4 = 24 positions.
            this.totalPositions = (max.getX() - min.getX() + 1)
                    * (max.getY() - min.getY() + 1)
                    * (max.getZ() - min.getZ() + 1);
        }

        /**
         * The index counts every position of the full box, interior included, so a hollow build
         * picks the same block for a shell position as a solid build would.
         */
        Block blockFor(int scanIndex) {
            return BlockPattern.blockFor(blocks, scanIndex);
        }

        /**
         * Strict comparisons exclude every face. In a 3x3x3 box from (0,0,0), only (1,1,1) is
         * interior; a box two wide on any axis has no interior.
         */
        boolean isInterior(int x, int y, int z) {
            return x > min.getX() && x < max.getX()
                    && y > min.getY() && y < max.getY()
                    && z > min.getZ() && z < max.getZ();
        }

        /** Next position of the scan; mutable pos is only valid until the next call. */
        BlockPos nextPos() {
            // The position is captured before the cursor advances, so the caller receives the
            // current position.
            BlockPos.MutableBlockPos pos = mutable.set(cursorX, cursorY, cursorZ);
            // X wraps first, then Y, then Z. With min (0,0,0) and max (2,1,3), (2,0,0) is followed
            // by (0,1,0) and (2,1,0) by (0,0,1). After the last position cursorZ passes max, but
            // the loop stops at totalPositions first.
            if (++cursorX > max.getX()) {
                cursorX = min.getX();
                if (++cursorY > max.getY()) {
                    cursorY = min.getY();
                    cursorZ++;
                }
            }
            return pos;
        }
    }

    /**
     * Tick-driven state machine that applies one state of a recorded history
     * entry per step. Guarded per position: a block is only overwritten if it
     * still holds the expected state, so player changes inside the volume are
     * never clobbered.
     */
    private static final class ApplyOperation {
        /**
         * The player who started the edit; tickEdits rolls the edit back if this player dies or is
         * removed.
         */
        final ServerPlayer player;
        final ServerLevel level;
        /**
         * positions, targetStates and expectedStates are index-aligned. startEdit filters them to
         * reachable positions, so they can be shorter than the entry.
         */
        final List<BlockPos> positions;
        final List<BlockState> targetStates;
        final List<BlockState> expectedStates;
        /**
         * The popped entry itself, kept whole so it can be put back on its stack or pushed onto
         * the other one.
         */
        final BuildHistory.Entry entry;
        /**
         * Chooses the stack the entry returns to on rollback or no-op, and the stack it moves to
         * on success.
         */
        final boolean undoing;

        /**
         * Index of the next position to apply; the edit is finished once it reaches
         * positions.size().
         */
        int cursor;
        /**
         * Counts only EDIT_APPLIED outcomes; finishEdit treats zero as "nothing could be applied".
         */
        int applied;
        int skipped;
        /**
         * changedPositions and previousStates are index-aligned and hold only positions that were
         * actually changed, which is all rollbackEdit must undo.
         */
        final List<BlockPos> changedPositions = new ArrayList<>();
        final List<BlockState> previousStates = new ArrayList<>();

        ApplyOperation(ServerPlayer player, ServerLevel level,
                       List<BlockPos> positions, List<BlockState> targetStates,
                       List<BlockState> expectedStates,
                       BuildHistory.Entry entry, boolean undoing) {
            this.player = player;
            this.level = level;
            this.positions = positions;
            this.targetStates = targetStates;
            this.expectedStates = expectedStates;
            this.entry = entry;
            this.undoing = undoing;
        }
    }

    /** At most one build and one edit per player are active at any time. */
    private static final Map<UUID, BuildOperation> ACTIVE_BUILDS = new HashMap<>();
    /**
     * Keyed by player UUID like ACTIVE_BUILDS. The server tick and the player event handlers
     * change both maps.
     */
    private static final Map<UUID, ApplyOperation> ACTIVE_EDITS = new HashMap<>();

    /** Nanoseconds the last build tick spent placing blocks. */
    public static volatile long lastBuildTickNanos;

    /** Maximum number of neighbour-dependent blocks queued for re-shaping after a fast build. */
    private static final int SHAPE_REFRESH_LIMIT = 8192;

    /** Outcome of applying one state during an undo/redo. */
    public static final int EDIT_SKIPPED = 0;
    /**
     * EDIT_UNCHANGED arises only when the expected and target states are the same instance.
     */
    public static final int EDIT_APPLIED = 1;
    public static final int EDIT_UNCHANGED = 2;

    /** Minimum gap between two menu-opening requests of the same player. */
    private static final long MENU_REQUEST_COOLDOWN_MS = 250;

    public static void register() {
        NeoForge.EVENT_BUS.register(SelectionManager.class);
    }

    /**
     * Builds advance before edits, and each operation gets its own maxPerTick budget, so the total
     * work in one tick grows with the number of active players.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Pre event) {
        int maxPerTick = RunewrightConfig.MAX_BLOCKS_PER_TICK.get();
        tickBuilds(maxPerTick);
        tickEdits(maxPerTick);
    }

    /**
     * Removes an operation from the map through the iterator on every exit path: rollback after
     * death, interruption, or completion.
     */
    private static void tickBuilds(int maxPerTick) {
        if (ACTIVE_BUILDS.isEmpty()) return;
        // Timing starts only when a build exists, so lastBuildTickNanos keeps its previous value
        // on ticks with no builds.
        long placingStartedAt = System.nanoTime();
        Iterator<Map.Entry<UUID, BuildOperation>> it = ACTIVE_BUILDS.entrySet().iterator();
        while (it.hasNext()) {
            BuildOperation op = it.next().getValue();
            // A dead or removed player's build is rolled back silently; no message is sent.
            if (!op.player.isAlive() || op.player.isRemoved()) {
                rollback(op);
                it.remove();
                continue;
            }
            // The deadline is computed per operation, so each build gets its own time window this
            // tick, measured from when its turn starts.
            long deadline = System.nanoTime()
                    + RunewrightConfig.MAX_MILLIS_PER_TICK.get() * 1_000_000L;
            int budget = maxPerTick;
            boolean failed = false;
            while (budget > 0 && op.cursor < op.totalPositions) {
                if (!placeOne(op)) {
                    failed = true;
                    break;
                }
                budget--;
                // The clock is read only when the remaining budget is a multiple of 64. With
                // maxPerTick 500, that happens at budgets 448, 384 and so on, so the time limit
                // can be exceeded by up to 63 placements.
                if ((budget & 63) == 0 && System.nanoTime() >= deadline) {
                    break;
                }
            }
            // A failure rolls back everything this build placed, including blocks from earlier
            // ticks. No resources, durability or history are charged, since those happen only in
            // finishBuild.
            if (failed) {
                dbg("build interrupted at {} (position {} of {})", op.mutable, op.cursor, op.totalPositions);
                rollback(op);
                op.player.sendSystemMessage(Component.translatable("message.runewright.operation_interrupted"));
                it.remove();
                continue;
            }
            // A build that ran out of budget or time stays in the map and continues from its
            // cursor on the next tick.
            if (op.cursor >= op.totalPositions) {
                finishBuild(op);
                it.remove();
            }
        }
        // Includes time spent on rollbacks and finishBuild, not only placements.
        lastBuildTickNanos = System.nanoTime() - placingStartedAt;
    }

    /**
     * Edits are limited only by count, not by time, and applyOne cannot fail, so an edit ends only
     * by completion or by its player leaving.
     */
    private static void tickEdits(int maxPerTick) {
        if (ACTIVE_EDITS.isEmpty()) return;
        Iterator<Map.Entry<UUID, ApplyOperation>> it = ACTIVE_EDITS.entrySet().iterator();
        while (it.hasNext()) {
            ApplyOperation op = it.next().getValue();
            if (!op.player.isAlive() || op.player.isRemoved()) {
                rollbackEdit(op);
                it.remove();
                continue;
            }
            int budget = maxPerTick;
            while (budget > 0 && op.cursor < op.positions.size()) {
                applyOne(op);
                budget--;
            }
            if (op.cursor >= op.positions.size()) {
                finishEdit(op);
                it.remove();
            }
        }
    }

    /** Rolls back running operations and drops the history of a leaving player. */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Rollbacks run before the history is cleared. rollbackEdit puts its popped entry back
        // through restoreStep, and the clear then drops that entry as well.
        if (event.getEntity() instanceof ServerPlayer player) {
            BuildOperation op = ACTIVE_BUILDS.remove(player.getUUID());
            if (op != null) {
                rollback(op);
            }
            ApplyOperation edit = ACTIVE_EDITS.remove(player.getUUID());
            if (edit != null) {
                rollbackEdit(edit);
            }
            BuildHistory.clear(player.getUUID());
        }
    }

    /** Rolls back running operations and resets the selection on a dimension change. */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // History is kept across a dimension change; levelFor later refuses entries from other
        // dimensions. The selection is reset because its corners refer to the old dimension.
        if (event.getEntity() instanceof ServerPlayer player) {
            BuildOperation op = ACTIVE_BUILDS.remove(player.getUUID());
            if (op != null) {
                rollback(op);
            }
            ApplyOperation edit = ACTIVE_EDITS.remove(player.getUUID());
            if (edit != null) {
                rollbackEdit(edit);
            }
            player.getData(ModAttachments.SELECTION).reset();
        }
    }

    // ------------------------------------------------------------------
    // Selection
    // ------------------------------------------------------------------

    /** Handles a position clicked with the wand. */
    public static void selectPosition(ServerPlayer player, BlockPos clicked) {
        // Silently ignored unless the wand is in the main hand.
        if (!validateHoldingWand(player)) {
            return;
        }
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);

        long now = System.currentTimeMillis();
        // A click inside the cooldown is dropped without updating the timestamp, so rapid clicks
        // do not keep extending the cooldown.
        if (now - data.lastPositionRequestTimestamp() < RunewrightConfig.POSITION_REQUEST_COOLDOWN_MS.get()) {
            return;
        }
        // Updated before the distance check, so a rejected far click still starts the cooldown.
        data.setLastPositionRequestTimestamp(now);

        int maxDistance = RunewrightConfig.MAX_SELECTION_DISTANCE.get();
        // Squared distances avoid a square root, and the double cast keeps maxDistance *
        // maxDistance from overflowing int.
        if (distanceToBlockSqr(player, clicked) > (double) maxDistance * maxDistance) {
            player.sendSystemMessage(Component.translatable("message.runewright.selection_too_far", maxDistance));
            return;
        }

        long timeout = RunewrightConfig.SELECTION_TIMEOUT_SECONDS.get() * 1000L;
        // Expiry is judged from the timestamp of the previous interaction, before the timestamp is
        // refreshed below.
        if (data.isExpired(now, timeout)) {
            data.reset();
        }
        data.setSelectionTimestamp(now);

        if (data.pos2() != null) {
            // A completed preview plus one more click starts a fresh selection.
            data.reset();
        }

        // With no first corner, this click becomes the first corner and the preview shows a single
        // position.
        if (data.pos1() == null) {
            data.setPos1(clicked, now);
            player.sendSystemMessage(Component.translatable("message.runewright.position1",
                    clicked.getX(), clicked.getY(), clicked.getZ()));
            sendPreviewSync(player, data);
            return;
        }

        BlockPos pos1 = data.pos1();
        // A second click on the same block is rejected and the first corner is kept.
        if (pos1.equals(clicked)) {
            player.sendSystemMessage(Component.translatable("message.runewright.same_position"));
            return;
        }

        BlockPos min = new BlockPos(Math.min(pos1.getX(), clicked.getX()),
                Math.min(pos1.getY(), clicked.getY()),
                Math.min(pos1.getZ(), clicked.getZ()));
        BlockPos max = new BlockPos(Math.max(pos1.getX(), clicked.getX()),
                Math.max(pos1.getY(), clicked.getY()),
                Math.max(pos1.getZ(), clicked.getZ()));
        // The long cast avoids int overflow. Example: corners (0,0,0) and (9,4,19) give 10 * 5 *
        // 20 = 1000.
        long volume = (long) (max.getX() - min.getX() + 1)
                * (max.getY() - min.getY() + 1)
                * (max.getZ() - min.getZ() + 1);
        int maxVolume = RunewrightConfig.MAX_SELECTION_VOLUME.get();
        // On rejection the second corner is not stored and the first corner stays, so the next
        // click tries again as the second corner.
        if (volume > maxVolume) {
            player.sendSystemMessage(Component.translatable("message.runewright.selection_too_large", maxVolume));
            return;
        }

        // Setting the second corner completes the selection and turns the hologram on.
        data.setPos2(clicked, now);
        data.setPreviewActive(true);
        player.sendSystemMessage(Component.translatable("message.runewright.position2",
                clicked.getX(), clicked.getY(), clicked.getZ()));
        sendPreviewSync(player, data);
    }

    /**
     * Always resets and syncs so the client clears its preview; the chat message is sent only if a
     * corner or an active preview existed.
     */
    public static void cancelPreview(ServerPlayer player) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        boolean hadSomething = data.pos1() != null || data.pos2() != null || data.isPreviewActive();
        data.reset();
        sendPreviewSync(player, data);
        if (hadSomething) {
            player.sendSystemMessage(Component.translatable("message.runewright.preview_canceled"));
        }
    }

    // ------------------------------------------------------------------
    // Block selection (menu)
    // ------------------------------------------------------------------

    public static void changeActiveBlock(ServerPlayer player, int delta) {
        // Returns silently when no blocks are confirmed, so the get below always has an element.
        // The index is read back after setting it, so the message uses whatever value the setter
        // stored.
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        if (data.selectedBlocks().isEmpty()) {
            return;
        }
        data.setActiveBlockIndex(data.activeBlockIndex() + delta);
        // Active-block changes keep the selection timeout alive.
        data.setSelectionTimestamp(System.currentTimeMillis());
        sendPreviewSync(player, data);
        SelectedBlock active = data.selectedBlocks().get(data.activeBlockIndex());
        player.sendSystemMessage(Component.translatable("message.runewright.selected_block", active.block().getName()));
        refreshWandMenu(player);
    }

    /** Activates a confirmed block directly by its index. */
    public static void setActiveBlock(ServerPlayer player, int index) {
        // Unlike changeActiveBlock, this tells the player when no blocks are confirmed.
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        if (data.selectedBlocks().isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.runewright.no_blocks"));
            return;
        }
        data.setActiveBlockIndex(index);
        data.setSelectionTimestamp(System.currentTimeMillis());
        sendPreviewSync(player, data);
        player.sendSystemMessage(Component.translatable("message.runewright.selected_block",
                data.selectedBlocks().get(data.activeBlockIndex()).block().getName()));
        refreshWandMenu(player);
    }

    /**
     * The negated effective value is stored as an explicit override, even when it matches the
     * server default; only resetSettings clears it back to null.
     */
    public static void toggleReplaceExisting(ServerPlayer player) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        boolean current = data.effectiveReplaceExisting(RunewrightConfig.REPLACE_EXISTING_BLOCKS.get());
        data.setReplaceOverride(!current);
        player.sendSystemMessage(Component.translatable(current
                ? "message.runewright.replace_off" : "message.runewright.replace_on"));
        refreshWandMenu(player);
    }

    /**
     * Replaces the whole confirmed list and restarts at the first block. An empty list is accepted
     * here; tryBuild rejects it later.
     */
    public static void setConfirmedBlocks(ServerPlayer player, List<SelectedBlock> blocks) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        data.selectedBlocks().clear();
        data.selectedBlocks().addAll(blocks);
        data.setActiveBlockIndex(0);

        // The preview is turned on only when both corners are set.
        if (!data.hasCompleteSelection()) {
            // Never show a hologram on invalid cached position data.
            data.setPreviewActive(false);
        } else {
            data.setPreviewActive(true);
        }
        sendPreviewSync(player, data);
        player.sendSystemMessage(Component.translatable("message.runewright.blocks_confirmed", blocks.size()));
    }

    // ------------------------------------------------------------------
    // Build
    // ------------------------------------------------------------------

    public static void tryBuild(ServerPlayer player) {
        // The timestamp is updated before any validation, so even a rejected request starts the
        // cooldown. takeStep shares this same timestamp.
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);

        long now = System.currentTimeMillis();
        long cooldown = RunewrightConfig.BUILD_REQUEST_COOLDOWN_MS.get();
        if (now - data.lastBuildRequestTimestamp() < cooldown) {
            return;
        }
        data.setLastBuildRequestTimestamp(now);

        dbg("build requested");

        if (!validateHoldingWand(player)) {
            dbg("rejected: not holding the wand");
            return; // no chat spam for misuse
        }

        // Read after the wand check, so this stack is the wand item.
        ItemStack wand = player.getMainHandItem();

        // The preview must be active, which setConfirmedBlocks and selectPosition set and this
        // method clears on acceptance, so repeating a request during a build is rejected here.
        if (!data.hasCompleteSelection() || !data.isPreviewActive()) {
            dbg("rejected: selection incomplete (complete={} previewActive={})",
                    data.hasCompleteSelection(), data.isPreviewActive());
            player.sendSystemMessage(Component.translatable("message.runewright.invalid_hologram"));
            return;
        }
        if (data.selectedBlocks().isEmpty()) {
            dbg("rejected: no blocks configured");
            player.sendSystemMessage(Component.translatable("message.runewright.no_blocks"));
            return;
        }
        // Allows at most one build per player.
        if (ACTIVE_BUILDS.containsKey(player.getUUID())) {
            dbg("rejected: a build is already running");
            return;
        }

        BlockPos pos1 = data.pos1();
        BlockPos pos2 = data.pos2();
        // The box is recomputed from the stored corners, which may be in either order.
        BlockPos min = new BlockPos(Math.min(pos1.getX(), pos2.getX()),
                Math.min(pos1.getY(), pos2.getY()),
                Math.min(pos1.getZ(), pos2.getZ()));
        BlockPos max = new BlockPos(Math.max(pos1.getX(), pos2.getX()),
                Math.max(pos1.getY(), pos2.getY()),
                Math.max(pos1.getZ(), pos2.getZ()));
        long volume = (long) (max.getX() - min.getX() + 1)
                * (max.getY() - min.getY() + 1)
                * (max.getZ() - min.getZ() + 1);
        // The volume limit is checked again at build time, against the current config value.
        if (volume > RunewrightConfig.MAX_SELECTION_VOLUME.get()) {
            player.sendSystemMessage(Component.translatable("message.runewright.selection_too_large",
                    RunewrightConfig.MAX_SELECTION_VOLUME.get()));
            return;
        }

        ServerLevel level = player.level();
        // Placing outside the level's vertical range is refused before any block is touched.
        if (min.getY() < level.getMinY() || max.getY() > level.getMaxY()) {
            player.sendSystemMessage(Component.translatable("message.runewright.out_of_world"));
            return;
        }

        GameType gameType = player.gameMode.getGameModeForPlayer();
        if (gameType == GameType.SPECTATOR) {
            player.sendSystemMessage(Component.translatable("message.runewright.not_allowed_gamemode"));
            return;
        }
        // Survival and adventure always consume blocks. Creative consumes only if the player's
        // effective creative-consume setting is on.
        boolean creative = gameType == GameType.CREATIVE;
        boolean consumeInventory = !creative
                || data.effectiveCreativeConsumes(RunewrightConfig.CREATIVE_MODE_CONSUMES_BLOCKS.get());

        int maxDistance = RunewrightConfig.MAX_SELECTION_DISTANCE.get();
        // Measured to the nearest point of the whole box, so a large region passes as long as one
        // edge is in reach.
        if (distanceToRegionSqr(player, min, max) > (double) maxDistance * maxDistance) {
            player.sendSystemMessage(Component.translatable("message.runewright.selection_too_far", maxDistance));
            return;
        }
        // Every chunk column the box overlaps must be present, so placeOne never reads or writes
        // unloaded chunks.
        if (!allChunksLoaded(level, min, max)) {
            player.sendSystemMessage(Component.translatable("message.runewright.chunks_not_loaded"));
            return;
        }

        boolean hollow = data.isHollow();
        // Example: a 5x5x5 box plans 125 positions solid, or 98 hollow.
        long planned = hollow ? shellSize(min, max) : volume;

        // All durability checks happen before anything is placed, so a wand can
        // never be destroyed in the middle of a build. MagicRepair disables both.
        boolean hasMagicRepair = ModEnchantments.hasMagicRepair(wand, level.registryAccess());
        if (!hasMagicRepair) {
            // The first check asks whether even an undamaged wand could pay. The second adds the
            // current damage. Example: max 250, damage 200, cost 60 fails the second check only.
            int cost = durabilityCostFor(planned, wand, level.registryAccess());
            if (wand.isDamageableItem() && cost > wand.getMaxDamage()) {
                player.sendSystemMessage(Component.translatable("message.runewright.wand_too_weak",
                        cost, wand.getMaxDamage(), RunewrightConfig.DURABILITY_BLOCKS_PER_POINT.get()));
                return;
            }
            if (wand.isDamageableItem() && wand.getDamageValue() + cost > wand.getMaxDamage()) {
                player.sendSystemMessage(Component.translatable("message.runewright.wand_too_damaged"));
                return;
            }
        }

        // A copy of the confirmed list, so later menu changes cannot affect this build.
        List<SelectedBlock> blocks = new ArrayList<>(data.selectedBlocks());
        // Creative builds that don't consume skip the inventory check entirely.
        if (consumeInventory && !hasEnoughResources(player, blocks, planned)) {
            dbg("rejected: not enough resources for {} positions", planned);
            return; // detailed info messages already sent
        }

        // With replacement off, any non-replaceable block in the whole box, interior included,
        // blocks the build, protected blocks too.
        boolean replaceExisting = data.effectiveReplaceExisting(RunewrightConfig.REPLACE_EXISTING_BLOCKS.get());
        if (!replaceExisting) {
            int blocked = countBlocked(level, min, max);
            if (blocked > 0) {
                player.sendSystemMessage(Component.translatable("message.runewright.blocked_positions", blocked));
                return;
            }
        }

        // Because the preview is cleared here, a repeated request during the build fails the
        // preview check.
        data.setPreviewActive(false); // hide the hologram while building
        // The decision uses the planned count; the recorded lists may end up shorter if positions
        // are skipped.
        boolean recordChanges = planned <= RunewrightConfig.MAX_HISTORY_POSITIONS.get();
        // Creative players replace protected blocks instead of skipping them.
        boolean protectProtected = RunewrightConfig.PROTECT_INDESTRUCTIBLE_BLOCKS.get()
                && gameType != GameType.CREATIVE;
        BuildOperation op = new BuildOperation(player, level, min, max, blocks, data.selectionId(),
                replaceExisting, consumeInventory, hollow, recordChanges, protectProtected);
        // From here on only the tick loop advances this build.
        ACTIVE_BUILDS.put(player.getUUID(), op);
        dbg("accepted: queued {} positions with {} block type(s), replace={} consume={} hollow={} planned={}",
                op.totalPositions, blocks.size(), replaceExisting, consumeInventory, hollow, planned);
    }

    /** Debug-only logging, enabled via the {@code runewright.selftest} system property. */
    private static void dbg(String msg, Object... args) {
        // Boolean.getBoolean is true only when the system property is set to the text "true",
        // ignoring case.
        if (Boolean.getBoolean("runewright.selftest")) {
            RunewrightMod.LOGGER.info("[DEBUG] [build] " + msg, args);
        }
    }

    /**
     * Called only after every position was visited without failure.
     */
    private static void finishBuild(BuildOperation op) {
        ServerPlayer player = op.player;
        int placed = op.placedCount;

        // Shapes are refreshed first, while the operation still holds its queue.
        refreshShapes(op);

        // Consumption is charged for what was placed, not for what was planned.
        if (op.consumeInventory && placed > 0) {
            consumeResources(player, op);
        }

        // Durability is charged to the item in the main hand at completion. If that is not a wand,
        // or it has MagicRepair, nothing is charged.
        ItemStack wand = player.getMainHandItem();
        if (placed > 0 && wand.getItem() instanceof RunewrightItem
                && !ModEnchantments.hasMagicRepair(wand, player.level().registryAccess())) {
            int cost = durabilityCostFor(placed, wand, player.level().registryAccess());
            if (cost > 0 && wand.isDamageableItem()) {
                wand.hurtAndBreak(cost, player.level(), player, item -> {});
            }
        }

        if (placed > 0) {
            player.sendSystemMessage(Component.translatable("message.runewright.build_completed", placed));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8f, 1.0f);
            sendResult(player, true, placed);

            // The recorded lists hold exactly the placements, with their old and new states, that
            // undo will reverse.
            if (op.recordChanges) {
                BuildHistory.record(player.getUUID(),
                        new BuildHistory.Entry(op.level.dimension(),
                                op.recordedPositions, op.recordedOldStates, op.recordedNewStates),
                        RunewrightConfig.MAX_UNDO_STEPS.get(),
                        RunewrightConfig.MAX_HISTORY_POSITIONS.get());
            } else {
                player.sendSystemMessage(Component.translatable("message.runewright.undo_too_large",
                        RunewrightConfig.MAX_HISTORY_POSITIONS.get()));
            }
        } else {
            player.sendSystemMessage(Component.translatable("message.runewright.nothing_to_place"));
            sendResult(player, true, 0);
        }

        if (op.skippedProtected > 0) {
            player.sendSystemMessage(Component.translatable("message.runewright.protected_skipped",
                    op.skippedProtected));
        }

        // The selection is reset whether or not anything was placed, so the next build needs new
        // corners.
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        data.reset();
        sendPreviewSync(player, data);
    }

    /**
     * Wand damage points a build of {@code volume} positions costs: one point per
     * {@link RunewrightConfig#DURABILITY_BLOCKS_PER_POINT} placed blocks, reduced by
     * the wand's solidity enchantment level (I: 25 %, II: 50 %, III: 75 %).
     */
    private static int durabilityCostFor(long volume, ItemStack wand, HolderLookup.Provider registries) {
        // Example: 250 positions at 100 blocks per point gives ceil(2.5) = 3. A build of 1 still
        // costs 1.
        int rawCost = Math.max(1, (int) Math.ceil(
                (double) volume / RunewrightConfig.DURABILITY_BLOCKS_PER_POINT.get()));
        int solidity = ModEnchantments.solidityLevel(wand, registries);
        double reduction = switch (solidity) {
            case 1 -> 0.25;
            case 2 -> 0.5;
            case 3 -> 0.75;
            default -> 0.0;
        };
        // Enchanted wands are at least as strong: they never cost MORE than a plain wand.
        return Math.max(1, (int) Math.ceil(rawCost * (1.0 - reduction)));
    }

    /**
     * Places a single region position; returns false when the build must be
     * interrupted (no block for the position, blocked position, disallowed block
     * entity, unsupported placement or a failed block change).
     */
    private static boolean placeOne(BuildOperation op) {
        // The cursor advances before any check, so every return path, skip or failure, consumes
        // this position.
        BlockPos pos = op.nextPos();
        int index = op.cursor++;

        // A null block from the pattern ends the build as a failure.
        Block block = op.blockFor(index);
        if (block == null) {
            return false;
        }
        // Interior positions are skipped before any world read.
        if (op.hollow && op.isInterior(pos.getX(), pos.getY(), pos.getZ())) {
            return true; // hollow builds leave the inside untouched
        }

        // Air and replaceable states such as grass or fluids count as free; only other states need
        // the protected and replace checks.
        BlockState existing = op.level.getBlockState(pos);
        boolean replaceable = existing.isAir() || existing.canBeReplaced();
        if (!replaceable) {
            // Protection applies only to non-replaceable states and takes priority over both
            // replacement and failure.
            if (op.protectProtected && isProtectedBlock(existing)) {
                op.skippedProtected++;
                return true;
            }
            // With replacement off, tryBuild found no blocked positions, so a block here appeared
            // during the build, and the whole build is rolled back.
            if (!op.replaceExisting) {
                return false; // position became blocked after the preflight check
            }
        }

        BlockState state = block.defaultBlockState();
        // Block states are shared instances, so identity comparison detects that the default state
        // is already present; such a position is neither counted nor recorded.
        if (existing == state) {
            return true; // nothing to change
        }
        // This reads the server setting directly; the player's block-entity override is not
        // consulted here.
        if (state.hasBlockEntity() && !RunewrightConfig.ALLOW_BLOCK_ENTITIES.get()) {
            return false;
        }
        // A block that cannot survive here, such as a torch with nothing to attach to, fails the
        // whole build rather than being skipped.
        if (!state.canSurvive(op.level, pos)) {
            return false;
        }

        boolean fast = RunewrightConfig.FAST_PLACEMENT.get();
        // Fast mode sends client updates but skips neighbour notifications and shape updates;
        // UPDATE_ALL also notifies neighbours.
        int flags = fast ? (Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE) : Block.UPDATE_ALL;
        if (!op.level.setBlock(pos, state, flags)) {
            return false;
        }
        // Only blocks with a non-full collision shape, such as fences or panes, need re-shaping.
        // Positions beyond SHAPE_REFRESH_LIMIT are simply not queued.
        if (fast && !state.isCollisionShapeFullBlock(op.level, pos)
                && op.shapeRefresh.size() < SHAPE_REFRESH_LIMIT) {
            op.shapeRefresh.add(pos.immutable());
        }

        // immutable() copies the reused mutable position before it is stored.
        if (op.recordChanges) {
            op.recordedPositions.add(pos.immutable());
            op.recordedOldStates.add(existing);
            op.recordedNewStates.add(state);
        }
        op.placedCount++;
        // The rollback lists are filled on every placement, whether or not history is recorded.
        op.placedPositions.add(pos.immutable());
        op.placedOldStates.add(existing);
        // Per-type counts feed consumeResources; a type that was never placed has no entry and
        // consumes nothing.
        op.placedPerType.merge(block, 1, Integer::sum);
        return true;
    }

    /** Re-shapes neighbour-dependent blocks after a fast build. */
    private static void refreshShapes(BuildOperation op) {
        // Empty in non-fast mode, since only fast placements are queued.
        if (op.shapeRefresh.isEmpty()) {
            return;
        }
        for (BlockPos pos : op.shapeRefresh) {
            BlockState current = op.level.getBlockState(pos);
            // A queued position that is now air is skipped.
            if (current.isAir()) {
                continue; // block is gone, nothing to re-shape
            }
            // Each queued block updates its neighbours' shapes with full update flags, so
            // connections skipped by fast placement are formed.
            current.updateNeighbourShapes(op.level, pos, Block.UPDATE_ALL);
        }
        int refreshed = op.shapeRefresh.size();
        op.shapeRefresh.clear();
        dbg("re-shaped {} neighbour-dependent blocks", refreshed);
    }

    /**
     * Indestructible blocks: wither-immune blocks and blocks with a negative
     * destroy time.
     */
    public static boolean isProtectedBlock(BlockState state) {
        // Either condition is enough; a negative destroy time marks blocks that cannot be mined.
        return state.is(BlockTags.WITHER_IMMUNE) || state.getBlock().defaultDestroyTime() < 0.0f;
    }

    /**
     * Uses the same free-position test as placeOne and scans the whole box, interior included.
     */
    private static int countBlocked(ServerLevel level, BlockPos min, BlockPos max) {
        int blocked = 0;
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && !state.canBeReplaced()) {
                blocked++;
            }
        }
        return blocked;
    }

    /**
     * Checks inventory resources per block type before anything is placed and
     * reports up to three missing types.
     */
    private static boolean hasEnoughResources(ServerPlayer player, List<SelectedBlock> blocks, long volume) {
        // Only block items in the non-equipment inventory are counted, the same list
        // consumeResources later shrinks.
        Map<Block, Integer> available = countAvailable(player);
        Map<Block, Integer> missing = new LinkedHashMap<>();
        for (int i = 0; i < blocks.size(); i++) {
            // Even split of the volume; the first types take the remainder.
            int share = (int) (volume / blocks.size() + (i < volume % blocks.size() ? 1 : 0));
            Block block = blocks.get(i).block();
            int have = available.getOrDefault(block, 0);
            if (have < share) {
                missing.put(block, share - have);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        player.sendSystemMessage(Component.translatable("message.runewright.not_enough_blocks"));
        int shown = 0;
        for (Map.Entry<Block, Integer> e : missing.entrySet()) {
            // At most three missing types are listed, then one line with the count of the rest.
            if (shown >= 3) {
                player.sendSystemMessage(Component.translatable("message.runewright.and_more", missing.size() - shown));
                break;
            }
            player.sendSystemMessage(Component.translatable("message.runewright.missing_detail",
                    e.getKey().getName(), e.getValue()));
            shown++;
        }
        return false;
    }

    private static Map<Block, Integer> countAvailable(ServerPlayer player) {
        Map<Block, Integer> available = new HashMap<>();
        // Counts are summed per block across all stacks, so split stacks count together.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem bi) {
                available.merge(bi.getBlock(), stack.getCount(), Integer::sum);
            }
        }
        return available;
    }

    /**
     * Consumes exactly the amount of each block type that was actually placed.
     * Runs after the build completed, so resources are never consumed for an
     * aborted or canceled build.
     */
    private static void consumeResources(ServerPlayer player, BuildOperation op) {
        // The shrink changes the live inventory stacks in place; setChanged afterwards marks the
        // inventory as modified.
        NonNullList<ItemStack> items = player.getInventory().getNonEquipmentItems();
        for (Map.Entry<Block, Integer> e : op.placedPerType.entrySet()) {
            int remaining = e.getValue();
            // Slots are drained in index order until the placed count is taken or the inventory
            // runs out.
            for (int slot = 0; slot < items.size() && remaining > 0; slot++) {
                ItemStack stack = items.get(slot);
                if (!stack.isEmpty() && stack.getItem() instanceof BlockItem bi
                        && bi.getBlock() == e.getKey()) {
                    int take = Math.min(remaining, stack.getCount());
                    stack.shrink(take);
                    remaining -= take;
                }
            }
        }
        player.getInventory().setChanged();
    }

    /** Removes everything a canceled/failed operation managed to place. */
    private static void rollback(BuildOperation op) {
        // Restoration uses full updates, so neighbours react to the reverted states.
        for (int i = 0; i < op.placedPositions.size(); i++) {
            // Each placed position gets back the state it held before, so blocks a replacing build
            // overwrote return. Recorded and per-type data are cleared so nothing is consumed or
            // recorded afterwards.
            op.level.setBlock(op.placedPositions.get(i), op.placedOldStates.get(i), Block.UPDATE_ALL);
        }
        // Clearing the lists after rollback means a later finishBuild or a second rollback on this
        // operation would charge, record or revert nothing.
        op.placedPositions.clear();
        op.placedOldStates.clear();
        op.placedPerType.clear();
        op.placedCount = 0;
        op.shapeRefresh.clear();
        op.recordedPositions.clear();
        op.recordedOldStates.clear();
        op.recordedNewStates.clear();
    }

    // ------------------------------------------------------------------
    // Undo / redo
    // ------------------------------------------------------------------

    /**
     * Takes one undo step and starts restoring its old states. Entries from
     * another dimension are put back and reported.
     */
    public static void performUndo(ServerPlayer player) {
        // takeStep has already sent any rejection message and started the shared cooldown.
        BuildHistory.Entry entry = takeStep(player, true);
        if (entry == null) {
            return;
        }
        ServerLevel level = levelFor(player, entry);
        if (level == null) {
            // The entry goes back on the undo stack, so the step can be undone after returning to
            // its dimension.
            BuildHistory.restoreUndo(player.getUUID(), entry);
            player.sendSystemMessage(Component.translatable("message.runewright.history_wrong_dimension"));
            return;
        }
        startEdit(player, level, entry, true);
    }

    /** Takes one redo step and starts re-applying its new states. */
    public static void performRedo(ServerPlayer player) {
        BuildHistory.Entry entry = takeStep(player, false);
        if (entry == null) {
            return;
        }
        ServerLevel level = levelFor(player, entry);
        if (level == null) {
            // Same wrong-dimension handling as undo, but the entry goes back on the redo stack.
            BuildHistory.restoreRedo(player.getUUID(), entry);
            player.sendSystemMessage(Component.translatable("message.runewright.history_wrong_dimension"));
            return;
        }
        startEdit(player, level, entry, false);
    }

    /** Validates the request and pops one history step; null when nothing is usable. */
    private static BuildHistory.Entry takeStep(ServerPlayer player, boolean undoing) {
        // Rejections happen in order: no wand (silent), running operation (message), cooldown
        // (silent), empty stack (message).
        if (!validateHoldingWand(player)) {
            return null;
        }
        UUID id = player.getUUID();
        // A build and an edit of the same player never overlap through this path.
        if (ACTIVE_BUILDS.containsKey(id) || ACTIVE_EDITS.containsKey(id)) {
            player.sendSystemMessage(Component.translatable("message.runewright.operation_running"));
            return null;
        }
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        long now = System.currentTimeMillis();
        if (now - data.lastBuildRequestTimestamp() < RunewrightConfig.BUILD_REQUEST_COOLDOWN_MS.get()) {
            return null; // shares the build request cooldown, silent for spam prevention
        }
        data.setLastBuildRequestTimestamp(now);

        // The entry is popped here; every later failure path must put it back with restoreStep.
        BuildHistory.Entry entry = undoing ? BuildHistory.popUndo(id) : BuildHistory.popRedo(id);
        if (entry == null) {
            player.sendSystemMessage(Component.translatable(undoing
                    ? "message.runewright.nothing_to_undo" : "message.runewright.nothing_to_redo"));
            return null;
        }
        return entry;
    }

    private static ServerLevel levelFor(ServerPlayer player, BuildHistory.Entry entry) {
        // Only the player's current dimension is accepted; the level is then looked up on the
        // server by the entry's dimension key.
        if (!player.level().dimension().equals(entry.dimension())) {
            return null;
        }
        return player.level().getServer().getLevel(entry.dimension());
    }

    private static void startEdit(ServerPlayer player, ServerLevel level,
                                  BuildHistory.Entry entry, boolean undoing) {
        // Undo writes the old states and expects the new ones; redo does the reverse.
        List<BlockState> targets = undoing ? entry.oldStates() : entry.newStates();
        List<BlockState> expected = undoing ? entry.newStates() : entry.oldStates();

        List<BlockPos> positions = new ArrayList<>(entry.size());
        List<BlockState> targetStates = new ArrayList<>(entry.size());
        List<BlockState> expectedStates = new ArrayList<>(entry.size());
        int unreachable = 0;
        for (int i = 0; i < entry.size(); i++) {
            BlockPos pos = entry.positions().get(i);
            // Unloaded positions, and positions now outside the level's height range, are dropped
            // and counted, not deferred.
            if (!level.isLoaded(pos) || pos.getY() < level.getMinY() || pos.getY() > level.getMaxY()) {
                unreachable++;
                continue;
            }
            positions.add(pos);
            targetStates.add(targets.get(i));
            expectedStates.add(expected.get(i));
        }

        // If no position is reachable, the step goes back on its stack unchanged.
        if (positions.isEmpty()) {
            restoreStep(player.getUUID(), entry, undoing);
            player.sendSystemMessage(Component.translatable("message.runewright.history_unreachable", unreachable));
            return;
        }

        // On a partial edit, the whole entry still moves to the other stack when it finishes,
        // including the unreachable positions.
        if (unreachable > 0) {
            player.sendSystemMessage(Component.translatable("message.runewright.history_partial", unreachable));
        }
        // Registered with a cursor of 0; tickEdits applies it starting next tick.
        ACTIVE_EDITS.put(player.getUUID(),
                new ApplyOperation(player, level, positions, targetStates, expectedStates, entry, undoing));
        player.sendSystemMessage(Component.translatable(
                undoing ? "message.runewright.undo_started" : "message.runewright.redo_started",
                positions.size()));
    }

    /**
     * Applies one change of a history step. A change is skipped unless the block
     * still holds exactly the expected state, so player interaction between build,
     * undo and redo is never overwritten. Returns {@link #EDIT_APPLIED},
     * {@link #EDIT_UNCHANGED} or {@link #EDIT_SKIPPED}.
     */
    public static int applyEdit(ServerLevel level, BlockPos pos, BlockState target, BlockState expected) {
        // The caller's expected state must be the exact current instance, or the position is left
        // alone.
        BlockState current = level.getBlockState(pos);
        if (current != expected) {
            return EDIT_SKIPPED;
        }
        // Reached only when expected and target are the same instance.
        if (current == target) {
            return EDIT_UNCHANGED;
        }
        // Full update flags, so neighbours react as they would to normal block changes.
        level.setBlock(pos, target, Block.UPDATE_ALL);
        return EDIT_APPLIED;
    }

    private static void applyOne(ApplyOperation op) {
        BlockPos pos = op.positions.get(op.cursor);
        BlockState target = op.targetStates.get(op.cursor);
        BlockState expected = op.expectedStates.get(op.cursor);
        op.cursor++;

        // Read before applyEdit; when the change is applied, this equals the expected state and is
        // what rollbackEdit restores.
        BlockState previous = op.level.getBlockState(pos);
        int outcome = applyEdit(op.level, pos, target, expected);
        if (outcome == EDIT_SKIPPED) {
            op.skipped++;
            return;
        }
        if (outcome == EDIT_UNCHANGED) {
            // The position needs no rollback, and it does not count toward applied.
            return; // state already equals the target — not re-recorded
        }
        op.changedPositions.add(pos);
        op.previousStates.add(previous);
        op.applied++;
    }

    private static void rollbackEdit(ApplyOperation op) {
        // States are restored in reverse order of application, so the last change is undone first.
        for (int i = op.changedPositions.size() - 1; i >= 0; i--) {
            op.level.setBlock(op.changedPositions.get(i), op.previousStates.get(i), Block.UPDATE_ALL);
        }
        op.changedPositions.clear();
        op.previousStates.clear();
        // The step was popped when the edit started; as nothing of it stays applied, it goes back
        // on its stack.
        restoreStep(op.player.getUUID(), op.entry, op.undoing);
    }

    /** Puts a popped step back on the stack it was taken from. */
    private static void restoreStep(UUID id, BuildHistory.Entry entry, boolean undoing) {
        // Routes to the stack the entry was popped from, using the same undoing flag as takeStep.
        if (undoing) {
            BuildHistory.restoreUndo(id, entry);
        } else {
            BuildHistory.restoreRedo(id, entry);
        }
    }

    private static void finishEdit(ApplyOperation op) {
        ServerPlayer player = op.player;
        UUID id = player.getUUID();
        int maxSteps = RunewrightConfig.MAX_UNDO_STEPS.get();
        int maxPositions = RunewrightConfig.MAX_HISTORY_POSITIONS.get();

        // Zero applied covers every position being skipped or already equal to its target; the
        // step stays available.
        if (op.applied == 0) {
            // Nothing could be applied at all: keep the entry on its stack.
            restoreStep(id, op.entry, op.undoing);
            player.sendSystemMessage(Component.translatable(op.undoing
                    ? "message.runewright.nothing_to_undo" : "message.runewright.nothing_to_redo"));
            refreshWandMenu(player);
            return;
        }

        // A successful undo makes the entry redoable, and a redo makes it undoable again, within
        // the configured step and position limits.
        if (op.undoing) {
            BuildHistory.pushRedo(id, op.entry, maxSteps, maxPositions);
            player.sendSystemMessage(Component.translatable("message.runewright.undo_done", op.applied));
        } else {
            BuildHistory.pushUndo(id, op.entry, maxSteps, maxPositions);
            player.sendSystemMessage(Component.translatable("message.runewright.redo_done", op.applied));
        }
        // A lower pitch for undo and a higher one for redo, so the player can tell them apart by
        // sound.
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS,
                0.6f, op.undoing ? 0.7f : 1.4f);
        refreshWandMenu(player);
    }

    /** Refreshes the opened wand menu (e.g. after undo/redo availability changed). */
    public static void refreshWandMenu(ServerPlayer player) {
        // Only the wand menu is refreshed; other open menus are left alone.
        if (player.containerMenu instanceof WandMenu menu) {
            menu.refresh(player);
        }
    }

    // ------------------------------------------------------------------
    // Menus and settings
    // ------------------------------------------------------------------

    public static void openSelectionMenu(ServerPlayer player) {
        // Both menus require the wand and share one cooldown timestamp.
        if (!validateHoldingWand(player) || !acceptMenuRequest(player)) {
            return;
        }
        // The provider is created per request; the server opens the menu and syncs it to the
        // client.
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.translatable("menu.runewright.block_selection");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player p) {
                // The menu gets only the container id and inventory.
                return new BlockSelectionMenu(containerId, inventory);
            }
        });
    }

    public static void openWandMenu(ServerPlayer player) {
        if (!validateHoldingWand(player) || !acceptMenuRequest(player)) {
            return;
        }
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.translatable("menu.runewright.wand_menu");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player p) {
                // The wand menu also receives the player object the server passes in.
                return new WandMenu(containerId, inventory, p);
            }
        });
    }

    public static void toggleHollow(ServerPlayer player) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        // A plain flip of the flag; the message reads the new value.
        data.setHollow(!data.isHollow());
        player.sendSystemMessage(Component.translatable(data.isHollow()
                ? "message.runewright.hollow_on" : "message.runewright.hollow_off"));
        refreshWandMenu(player);
    }

    public static void toggleBlockEntities(ServerPlayer player) {
        // When the server disallows block entities, the override is still flipped but the player
        // only sees the locked message.
        boolean server = RunewrightConfig.ALLOW_BLOCK_ENTITIES.get();
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        boolean current = data.effectiveBlockEntities(server);
        data.setBlockEntitiesOverride(!current);
        player.sendSystemMessage(Component.translatable(!server
                ? "message.runewright.setting_locked"
                : current ? "message.runewright.block_entities_off" : "message.runewright.block_entities_on"));
        refreshWandMenu(player);
    }

    public static void toggleFluids(ServerPlayer player) {
        // Same toggle pattern as block entities, using the fluids setting and its own override.
        boolean server = RunewrightConfig.ALLOW_FLUIDS.get();
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        boolean current = data.effectiveFluids(server);
        data.setFluidsOverride(!current);
        player.sendSystemMessage(Component.translatable(!server
                ? "message.runewright.setting_locked"
                : current ? "message.runewright.fluids_off" : "message.runewright.fluids_on"));
        refreshWandMenu(player);
    }

    public static void toggleCreativeConsume(ServerPlayer player) {
        // The creative-consume override flipped here is what tryBuild reads to choose
        // consumeInventory for creative players.
        boolean server = RunewrightConfig.CREATIVE_MODE_CONSUMES_BLOCKS.get();
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        boolean current = data.effectiveCreativeConsumes(server);
        data.setCreativeConsumeOverride(!current);
        player.sendSystemMessage(Component.translatable(!server
                ? "message.runewright.setting_locked"
                : current ? "message.runewright.consume_off" : "message.runewright.consume_on"));
        refreshWandMenu(player);
    }

    public static void togglePreview(ServerPlayer player) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        // Preview changes are also synced so the client shows or hides the hologram at once.
        boolean current = data.effectivePreview(RunewrightConfig.HOLOGRAM_PREVIEW.get());
        data.setPreviewOverride(!current);
        player.sendSystemMessage(Component.translatable(current
                ? "message.runewright.preview_off" : "message.runewright.preview_on"));
        sendPreviewSync(player, data);
        refreshWandMenu(player);
    }

    /** Returns all session settings to the server defaults. */
    public static void resetSettings(ServerPlayer player) {
        // Null overrides make each effective value fall back to the server configuration; hollow
        // has no server default and is turned off.
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        data.setReplaceOverride(null);
        data.setCreativeConsumeOverride(null);
        data.setBlockEntitiesOverride(null);
        data.setFluidsOverride(null);
        data.setPreviewOverride(null);
        data.setHollow(false);
        sendPreviewSync(player, data);
        refreshWandMenu(player);
        player.sendSystemMessage(Component.translatable("message.runewright.settings_reset"));
    }

    // ------------------------------------------------------------------
    // Validation helpers
    // ------------------------------------------------------------------

    private static double distanceToBlockSqr(ServerPlayer player, BlockPos pos) {
        // The block's box runs from pos to pos + 1 on each axis, so standing inside it gives
        // distance 0.
        return distanceToBoxSqr(player, pos.getX(), pos.getY(), pos.getZ(),
                pos.getX() + 1.0, pos.getY() + 1.0, pos.getZ() + 1.0);
    }

    private static double distanceToRegionSqr(ServerPlayer player, BlockPos min, BlockPos max) {
        // Adding 1 to max makes the box cover the far faces of the last blocks.
        return distanceToBoxSqr(player, min.getX(), min.getY(), min.getZ(),
                max.getX() + 1.0, max.getY() + 1.0, max.getZ() + 1.0);
    }

    /** Squared distance from the player's eye to the closest point of a box. */
    private static double distanceToBoxSqr(ServerPlayer player,
                                           double x0, double y0, double z0,
                                           double x1, double y1, double z1) {
        // X and Z use the player's feet position, while Y uses eye height.
        double dx = axisGap(player.getX(), x0, x1);
        double dy = axisGap(player.getEyeY(), y0, y1);
        double dz = axisGap(player.getZ(), z0, z1);
        return dx * dx + dy * dy + dz * dz;
    }

    /** Distance from a value to the closed interval [low, high]. */
    private static double axisGap(double value, double low, double high) {
        // Example: value 5 and interval [8, 10] give 3; value 9 gives 0.
        if (value < low) {
            return low - value;
        }
        if (value > high) {
            return value - high;
        }
        return 0.0;
    }

    /** All chunks overlapped by the XZ footprint of the region must be loaded. */
    private static boolean allChunksLoaded(ServerLevel level, BlockPos min, BlockPos max) {
        // An arithmetic shift by 4 divides by 16 rounding toward negative infinity, so X from -1
        // to 17 covers chunks -1 to 1.
        int minChunkX = min.getX() >> 4;
        int maxChunkX = max.getX() >> 4;
        int minChunkZ = min.getZ() >> 4;
        int maxChunkZ = max.getZ() >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // hasChunk checks only chunks that are already present, so this never loads any.
                if (!level.hasChunk(chunkX, chunkZ)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Block positions a hollow (shell) build touches for a region. Regions with
     * any side of two or less have no interior, so the shell is the whole region.
     */
    public static long shellSize(BlockPos min, BlockPos max) {
        // The long casts keep the size products from overflowing int.
        long sizeX = (long) max.getX() - min.getX() + 1;
        long sizeY = (long) max.getY() - min.getY() + 1;
        long sizeZ = (long) max.getZ() - min.getZ() + 1;
        // Example: 5x5x5 gives 125 - 27 = 98; 2x10x10 has no interior and gives 200.
        if (sizeX > 2 && sizeY > 2 && sizeZ > 2) {
            long interior = (sizeX - 2) * (sizeY - 2) * (sizeZ - 2);
            return sizeX * sizeY * sizeZ - interior;
        }
        return sizeX * sizeY * sizeZ;
    }

    /** Wand actions require the wand to still be in the main hand. */
    private static boolean validateHoldingWand(ServerPlayer player) {
        // Only the main hand counts; a wand in the off hand does not pass.
        return player.getMainHandItem().getItem() instanceof RunewrightItem;
    }

    private static boolean acceptMenuRequest(ServerPlayer player) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        long now = System.currentTimeMillis();
        // Example: a second request 100 ms after an accepted one is refused and does not move the
        // timestamp.
        if (now - data.lastMenuRequestTimestamp() < MENU_REQUEST_COOLDOWN_MS) {
            return false;
        }
        data.setLastMenuRequestTimestamp(now);
        return true;
    }

    private static void sendPreviewSync(ServerPlayer player, PlayerSelectionData data) {
        // Sends the whole selection state, including overrides, so the client's hologram matches
        // the server.
        ModNetwork.sendPreviewSync(player, data);
    }

    private static void sendResult(ServerPlayer player, boolean success, int blocksPlaced) {
        // finishBuild sends only successful results, with the placed count or 0.
        ModNetwork.sendToPlayer(player, new BuildResultPacket(success, blocksPlaced));
    }

    /**
     * Only static members; the class is never instantiated.
     */
    private SelectionManager() {
    }
}
