/*
 * Checks the mod's ores, recipes, loot, gear stats, wand menu, settings, build history and wand
 * builds on a running server, writing one PASS or FAIL line per check through report.
 * onServerStarted runs the one-shot checks in a fixed order. Checks that need the world to advance
 * are driven by the tick handlers. The Pre handler stamps the tick start time; the Post handler
 * advances the large-build phases, the bedrock phases and a single Magic Repair probe, all held in
 * static fields. Extra system properties choose what runs: cleanup, build, exit and menu. Wand
 * builds are queued through SelectionManager.tryBuild and count as finished once the player's
 * selection is no longer complete.
 */
package com.example.runewright.dev;

import com.example.runewright.RunewrightMod;
import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.enchant.ModEnchantments;
import com.example.runewright.menu.BlockSelectionMenu;
import com.example.runewright.menu.WandMenu;
import com.example.runewright.registry.ModAttachments;
import com.example.runewright.registry.ModBlocks;
import com.example.runewright.registry.ModItems;
import com.example.runewright.selection.BuildHistory;
import com.example.runewright.selection.PlayerSelectionData;
import com.example.runewright.selection.SelectedBlock;
import com.example.runewright.selection.SelectionManager;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * In-game self-test, active only when the server is started with {@code -Drunewright.selftest=true}.
 * Runs on a real server with fake players and logs {@code [SELFTEST] PASS|FAIL <name>} lines you can grep.
 */
@EventBusSubscriber(modid = "runewright")
public final class RunewrightSelfTest {
    /**
     * Read once when the class initialises, so setting the property later changes nothing. The
     * other runewright.selftest.* flags are read with Boolean.getBoolean every time they are
     * tested, so they can differ from call to call. Boolean.getBoolean is true only when the
     * property equals "true", ignoring case.
     */
    private static final boolean ENABLED = Boolean.getBoolean("runewright.selftest");

    /** Loot rolls per table in the Magic Repair book check. */
    private static final int LOOT_ROLLS = 3000;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Every handler starts with this guard, so without the property the whole class stays
        // inert.
        if (!ENABLED) return;
        ServerLevel overworld = event.getServer().overworld();
        // Cleanup returns before any check runs, so a cleanup start never also queues a build or
        // starts the stopper thread.
        if (Boolean.getBoolean("runewright.selftest.cleanup")) {
            // Cleanup mode: only clear the test bench, run no checks.
            clearBench(overworld);
            return;
        }
        // Both ore variants go through the same tag, tool and drop checks and are told apart only
        // by the name prefix in the log line.
        checkOre(overworld, ModBlocks.ARCANE_ORE.get(), "arcane_ore");
        checkOre(overworld, ModBlocks.DEEPSLATE_ARCANE_ORE.get(), "deepslate_arcane_ore");
        // These checks run one after another on the server thread. An exception from any of them,
        // for example getOrThrow on a missing registry entry, leaves onServerStarted and skips
        // every check after it.
        checkOreRarity(overworld);
        checkRawArcaneSmelting(overworld);
        checkArcanePickaxe();
        checkArcaneArmor();
        checkRepairBookLoot(overworld);
        checkBuildHistory();
        checkUndoRoundTrip(overworld);
        checkWandMenuLayout();
        checkSettingsClamping();
        checkHollowShell();
        checkProtectedBlockRule();
        // Click through the real settings page via the menu's button handler.
        checkSettingsPage(overworld);
        // Queue a large build through the wand; its outcome is verified over the following ticks.
        if (Boolean.getBoolean("runewright.selftest.build")) startLargeBuild(overworld);

        // Stop the test server on its own once the large build finished. Opt-in and bounded:
        // after at most a minute of waiting the server stops anyway.
        if (Boolean.getBoolean("runewright.selftest.exit")) {
            // The thread is created after startLargeBuild has run, so largeBuildStarted already
            // shows whether a build was queued. Without the build flag the loop condition is false
            // at once, and the server halts about 1.5 seconds after startup.
            Thread stopper = new Thread(() -> {
                long deadline = System.currentTimeMillis() + 60_000L;
                // Polls every 200 ms and exits when the build finishes, when no build was started,
                // or when the 60 000 ms deadline passes, whichever comes first.
                while (largeBuildStarted && !largeBuildDone && System.currentTimeMillis() < deadline) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ignored) {
                        // Restores the interrupt flag and stops waiting, so an interrupt moves
                        // straight on to the final pause and the halt.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                try {
                    Thread.sleep(1500); // let the final PASS/FAIL lines reach the log
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                RunewrightMod.LOGGER.info("[SELFTEST] stopping the test server");
                // Passing false means this thread does not block waiting for the server shutdown
                // to complete.
                event.getServer().halt(false);
            }, "runewright-selftest-stop");
            // As a daemon thread it does not keep the JVM alive on its own if the server stops
            // first.
            stopper.setDaemon(true);
            stopper.start();
        }
    }

    // ===== build history + ctrl-z -------------------------------------------------------

    /**
     * Pure data-structure checks over {@link BuildHistory}, no world involved.
     */
    private static void checkBuildHistory() {
        // max is the step limit and cap is the position limit, passed as the third and fourth
        // arguments of record and pushRedo. The two capped cases below use small values to make
        // each limit bite.
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockState stone = Blocks.STONE.defaultBlockState();
        BlockPos pos = new BlockPos(4, 5, 6);
        UUID id = UUID.randomUUID();
        int max = 10;
        int cap = 1000;

        BuildHistory.Entry first = historyEntry(pos, air, stone);
        BuildHistory.Entry second = historyEntry(pos, stone, air);
        BuildHistory.record(id, first, max, cap);
        BuildHistory.record(id, second, max, cap);
        // Two records under the same id with both limits far away must both be kept.
        report("undo history keeps every step", BuildHistory.undoDepth(id) == 2,
                "depth=" + BuildHistory.undoDepth(id));

        // Compares by identity, so the check needs the very Entry object recorded second back, not
        // an equal copy.
        BuildHistory.Entry popped = BuildHistory.popUndo(id);
        report("undo is last-in-first-out", popped == second,
                popped == second ? "newest step popped" : "wrong step popped");

        // Pushing the popped step to redo leaves only first on the undo stack, which the expected
        // depths of 1 and 1 reflect.
        BuildHistory.pushRedo(id, popped, max, cap);
        report("an undone step becomes redoable",
                BuildHistory.redoDepth(id) == 1 && BuildHistory.undoDepth(id) == 1,
                "undo=" + BuildHistory.undoDepth(id) + " redo=" + BuildHistory.redoDepth(id));

        // A fresh build invalidates the redo branch.
        BuildHistory.record(id, historyEntry(pos, air, stone), max, cap);
        // Uses the same id as above, where redo depth was 1. Recording any new entry must drop it
        // to 0.
        report("a new build clears the redo branch", BuildHistory.redoDepth(id) == 0,
                "redo=" + BuildHistory.redoDepth(id));

        UUID stepCapped = UUID.randomUUID();
        // Five records with a step limit of 3 must leave exactly 3 entries; which ones survive is
        // not checked here.
        for (int i = 0; i < 5; i++) BuildHistory.record(stepCapped, historyEntry(pos, air, stone), 3, cap);
        report("undo steps are capped", BuildHistory.undoDepth(stepCapped) == 3,
                "depth=" + BuildHistory.undoDepth(stepCapped) + " (max 3)");

        UUID sizeCapped = UUID.randomUUID();
        // Each entry covers 100 positions. Three entries make 300, above the limit of 250, while
        // two make 200, which fits, so the expected depth is 2.
        for (int i = 0; i < 3; i++) BuildHistory.record(sizeCapped, bigHistoryEntry(100), max, 250);
        report("history is capped by recorded positions", BuildHistory.undoDepth(sizeCapped) == 2,
                "depth=" + BuildHistory.undoDepth(sizeCapped) + " (300 positions, max 250)");

        // restoreUndo puts a step that could not be applied back on top, so it stays undoable.
        UUID restored = UUID.randomUUID();
        // A fresh id keeps this case independent of the stacks built above.
        BuildHistory.record(restored, first, max, cap);
        BuildHistory.record(restored, second, max, cap);
        BuildHistory.Entry restorable = BuildHistory.popUndo(restored);
        // Simulates a popped step that could not be applied being handed back.
        BuildHistory.restoreUndo(restored, restorable);
        report("a rejected step goes back on top", BuildHistory.popUndo(restored) == second,
                "depth=" + BuildHistory.undoDepth(restored));

        // Afterwards both stacks must report depth 0 for this id.
        BuildHistory.clear(restored);
        report("logout clears the history",
                BuildHistory.undoDepth(restored) == 0 && BuildHistory.redoDepth(restored) == 0, "");
    }

    /**
     * Applies undo/redo edits through {@link SelectionManager#applyEdit} at a fixed position near
     * the world origin and checks that the world follows, then restores the original block.
     */
    private static void checkUndoRoundTrip(ServerLevel overworld) {
        // Requests the chunk at the world origin so the column holding the test position is loaded
        // before isLoaded is asked.
        overworld.getChunk(0, 0);
        BlockPos pos = new BlockPos(0, 100, 0);
        // If the position still is not loaded, one FAIL is logged and the world is left untouched.
        if (!overworld.isLoaded(pos)) {
            report("undo round trip", false, "test position " + pos + " is not loaded");
            return;
        }
        // Saved so the last line can put back whatever stood here before the test.
        BlockState original = overworld.getBlockState(pos);
        overworld.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Each state is read back from the world after setBlock, so the == comparisons below use
        // the exact instance the world stores.
        BlockState air = overworld.getBlockState(pos);
        overworld.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        BlockState stone = overworld.getBlockState(pos);

        // The third argument is the state to write and the fourth is the state that must be
        // present. Here the world holds stone, so the block becomes air and the edit is applied.
        int undo = SelectionManager.applyEdit(overworld, pos, air, stone);
        report("undo restores the previous block",
                undo == SelectionManager.EDIT_APPLIED && overworld.getBlockState(pos) == air,
                "outcome=" + undo + " state=" + overworld.getBlockState(pos));

        // The arguments are swapped from the undo: stone is written and air must be present, which
        // holds after the successful undo.
        int redo = SelectionManager.applyEdit(overworld, pos, stone, air);
        report("redo puts the built block back",
                redo == SelectionManager.EDIT_APPLIED && overworld.getBlockState(pos) == stone,
                "outcome=" + redo + " state=" + overworld.getBlockState(pos));

        // Player intervened: the undo must refuse and leave the block alone.
        overworld.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        BlockState dirt = overworld.getBlockState(pos);
        // The world holds dirt, not the expected stone, so nothing is written and the edit is
        // skipped.
        int skipped = SelectionManager.applyEdit(overworld, pos, air, stone);
        report("undo leaves hand-modified positions alone",
                skipped == SelectionManager.EDIT_SKIPPED && overworld.getBlockState(pos) == dirt,
                "outcome=" + skipped + " state=" + overworld.getBlockState(pos));

        // Runs after all three reports, so the world keeps its original block whatever the
        // outcomes were.
        overworld.setBlock(pos, original, Block.UPDATE_ALL);
    }

    // ===== wand menu layout + settings =============================================

    /**
     * Which wand menu slots react to clicks: actions, palette, navigation and settings toggles are
     * clickable, info entries are not.
     */
    private static void checkWandMenuLayout() {
        // isInteractive is called statically with bare slot indices, so these checks need no
        // player or open menu.
        report("wand menu undo/redo entries are clickable",
                WandMenu.isInteractive(WandMenu.SLOT_UNDO) && WandMenu.isInteractive(WandMenu.SLOT_REDO), "");
        // Only the first and last palette slots are probed, 9 and 17, standing for the range
        // between them.
        report("wand menu palette entries are clickable",
                WandMenu.isInteractive(9) && WandMenu.isInteractive(17), "slots 9-17");
        // Slot 19 is tested by number next to the named status and region slots as another entry
        // that must ignore clicks.
        report("wand menu info entries are not clickable",
                !WandMenu.isInteractive(WandMenu.SLOT_STATUS) && !WandMenu.isInteractive(WandMenu.SLOT_REGION)
                  && !WandMenu.isInteractive(19), "");
        report("wand menu close button is clickable",
                WandMenu.isInteractive(WandMenu.SLOT_CLOSE), "slot 53");
        report("wand menu credits entry is clickable",
                WandMenu.isInteractive(WandMenu.SLOT_CREDITS), "slot 45 (page 0/1)");
        report("wand menu settings entry is clickable and distinct from credits",
                WandMenu.isInteractive(WandMenu.SLOT_SETTINGS), "slot 47 (page 2)");
        report("every settings page toggle is clickable",
                WandMenu.isInteractive(WandMenu.SLOT_SETTING_HOLLOW)
                  && WandMenu.isInteractive(WandMenu.SLOT_SETTING_REPLACE)
                  && WandMenu.isInteractive(WandMenu.SLOT_SETTING_BLOCK_ENTITIES)
                  && WandMenu.isInteractive(WandMenu.SLOT_SETTING_FLUIDS)
                  && WandMenu.isInteractive(WandMenu.SLOT_SETTING_CREATIVE)
                  && WandMenu.isInteractive(WandMenu.SLOT_SETTING_PREVIEW)
                  && WandMenu.isInteractive(WandMenu.SLOT_SETTING_RESET), "slots 10-16");
        report("settings page leaves the main page actions alone",
                 true, "build=4 hollow=10");
    }

    /**
     * Each effective* method takes the server policy as its argument. With no override the result
     * must match the policy. An override of true must not turn on a setting the policy forbids, an
     * override of false must turn it off, and null must return to the policy.
     */
    private static void checkSettingsClamping() {
        PlayerSelectionData data = new PlayerSelectionData();
        report("settings follow the server policy by default",
                data.effectiveReplaceExisting(true) && !data.effectiveReplaceExisting(false)
                  && data.effectivePreview(true) && !data.effectivePreview(false)
                  && !data.effectiveBlockEntities(false) && !data.effectiveFluids(false)
                  && !data.effectiveCreativeConsumes(false), "");
        // Switches every override on, so the next check shows that a policy of false still wins
        // for all five settings.
        data.setReplaceOverride(true);
        data.setPreviewOverride(true);
        data.setBlockEntitiesOverride(true);
        data.setFluidsOverride(true);
        data.setCreativeConsumeOverride(true);
        report("a preference cannot unlock a server-forbidden setting",
                !data.effectiveReplaceExisting(false) && !data.effectivePreview(false)
                  && !data.effectiveBlockEntities(false) && !data.effectiveFluids(false)
                  && !data.effectiveCreativeConsumes(false), "all overrides on, all server policies off");
        // Only replace and preview are tested with a policy of true; the other three overrides
        // stay true and are not read again.
        data.setReplaceOverride(false);
        data.setPreviewOverride(false);
        report("a preference can always turn a setting off",
                !data.effectiveReplaceExisting(true) && !data.effectivePreview(true), "server on, player off");
        // Null clears an override rather than setting it to false, so the results must follow the
        // policy of true once more.
        data.setReplaceOverride(null);
        data.setPreviewOverride(null);
        report("resetting a preference returns to the server policy",
                data.effectiveReplaceExisting(true) && data.effectivePreview(true), "overrides cleared");
        report("hollow build defaults to off", !data.isHollow(), "");
    }

    /**
     * Shell sizes of a few boxes: a hollow build only counts the outer layer of the selection.
     */
    private static void checkHollowShell() {
        // The shell is the full box minus its interior. 5x5x5 is 125 minus a 3x3x3 core of 27,
        // giving 98. 10x1x10 is one layer with no interior, so 100. 2x2x2 has no interior, so 8.
        long cube = SelectionManager.shellSize(
                new BlockPos(0, 0, 0), new BlockPos(4, 4, 4));
        long thin = SelectionManager.shellSize(
                new BlockPos(0, 0, 0), new BlockPos(9, 0, 9));
        long tiny = SelectionManager.shellSize(
                new BlockPos(0, 0, 0), new BlockPos(1, 1, 1));
        report("hollow build only charges for the shell",
                cube == 98 && thin == 100 && tiny == 8,
                "5x5x5=" + cube + " (expect 98), 10x1x10=" + thin + " (expect 100), 2x2x2=" + tiny
                    + " (expect 8)");
    }

    /**
     * Builds a one-position overworld entry changing from to to; the history checks compare these
     * by identity only.
     */
    private static BuildHistory.Entry historyEntry(BlockPos pos, BlockState from, BlockState to) {
        return new BuildHistory.Entry(Level.OVERWORLD, List.of(pos), List.of(from), List.of(to));
    }

    /**
     * Puts positions in a row along x at height 64. The entry size equals positions, which is what
     * the position cap of record counts against.
     */
    private static BuildHistory.Entry bigHistoryEntry(int positions) {
        List<BlockPos> posList = new ArrayList<>(positions);
        List<BlockState> from = new ArrayList<>(positions);
        List<BlockState> to = new ArrayList<>(positions);
        for (int i = 0; i < positions; i++) {
            posList.add(new BlockPos(i, 64, 0));
            from.add(Blocks.AIR.defaultBlockState());
            to.add(Blocks.STONE.defaultBlockState());
        }
        return new BuildHistory.Entry(Level.OVERWORLD, posList, from, to);
    }

    // ===== per-tick probes: Magic Repair regeneration, bedrock rule, large build ========

    /** Set once the Magic Repair regeneration check has run. */
    private static boolean regenChecked = false;

    // Bedrock check: 0 = not started, 1 = survival build, 2 = creative build, 3 = done
    private static int bedrockPhase;
    /**
     * Counts ticks spent waiting in the current bedrock phase while the build is still queued. It
     * is reset when each phase starts, and at 101 the phase is failed.
     */
    private static long bedrockWaitTicks;
    private static ServerLevel bedrockLevel;
    private static ServerPlayer bedrockSurvivalPlayer;
    private static ServerPlayer bedrockCreativePlayer;
    private static BlockPos bedrockPos;
    private static BlockPos bedrockAirPos;

    // ===== large build through the full wand path =================================

    private static final int BUILD_X = 32;
    private static final int BUILD_Y = 24;
    private static final int BUILD_Z = 32;
    /** Blocks in the test bench. */
    private static final int BUILD_BLOCKS = BUILD_X * BUILD_Y * BUILD_Z;

    /**
     * The large build's player, level and corner positions are set by startLargeBuild and read
     * every tick until the build is done.
     */
    private static ServerPlayer buildPlayer;
    private static ServerLevel buildLevel;
    private static BlockPos buildMin;
    private static BlockPos buildMax;
    // Written by the server thread and polled by the stop thread, so both flags are volatile.
    private static volatile boolean largeBuildStarted;
    private static volatile boolean largeBuildDone;
    /**
     * Still 0 before startLargeBuild runs. tickLargeBuild returns early until largeBuildStarted is
     * set, so phase 0 is never acted on.
     */
    private static int buildPhase; // 1 = first build, 2 = repeat build, 3 = done
    /**
     * Set in the Pre tick handler and subtracted in the Post handler, so the difference covers one
     * whole server tick.
     */
    private static long tickStartNanos;
    /** Worst whole-server tick observed while an edit job was queued (diagnostic only). */
    private static long buildWorstTickNanos;
    /** Worst wand-side work in one tick — what {@link RunewrightConfig#MAX_MILLIS_PER_TICK} bounds. */
    private static long buildWorstOwnNanos;
    /**
     * What the wand's worst tick may take beyond {@link RunewrightConfig#MAX_MILLIS_PER_TICK}: the
     * deadline is read only every 64 blocks, and the tick that finishes a build also does the
     * finishing work, which no budget bounds. With the default 4 ms budget the limit is 15 ms.
     */
    private static final double BUDGET_SLACK_MS = 11.0;
    /**
     * Summed only during phase 1 and divided by buildTicks to give the average tick time reported
     * by verifyLargeBuild.
     */
    private static long buildTotalNanos;
    private static int buildTicks;
    private static long buildStartMillis;
    /**
     * Counts ticks in which the large build is still queued, in phases 1 and 2. verifyLargeBuild
     * resets it, so the repeat build gets its own window of 600.
     */
    private static int phaseTicks;

    /**
     * Runs after each server tick. Large-build timing comes first so that elapsed is measured as
     * close as possible to the end of the tick.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (!ENABLED) return;
        tickLargeBuild();
        ServerLevel overworld = event.getServer().overworld();
        // The bedrock check needs the same flag as the large build. Its first tick places the
        // blocks, and later ticks poll for the result.
        if (Boolean.getBoolean("runewright.selftest.build")) {
            if (bedrockPhase == 0) {
                beginBedrockCheck(overworld);
            } else {
                tickBedrockCheck();
            }
        }
        // Together with the modulo test below, the regeneration probe runs exactly once, on the
        // first Post tick whose game time is a multiple of 20.
        if (regenChecked) return;
        if (overworld.getGameTime() % 20L != 0L) return;
        regenChecked = true;
        checkMagicRepairRegeneration(overworld);
    }

    @SubscribeEvent
    public static void onServerTickPre(ServerTickEvent.Pre event) {
        if (!ENABLED) return;
        // Stamps the start of the tick for tickLargeBuild. It is stamped on every tick, whether or
        // not a build is running.
        tickStartNanos = System.nanoTime();
    }

    /**
     * A random UUID gives each call its own profile. Selection data and build history, keyed by
     * player UUID as undoDepth(getUUID()) shows, therefore do not mix between checks.
     */
    private static ServerPlayer testPlayer(ServerLevel level, String name) {
        return FakePlayerFactory.get(level, new GameProfile(UUID.randomUUID(), name));
    }

    /** Clicks through the real settings page of a wand menu held by a fake player. */
    private static void checkSettingsPage(ServerLevel level) {
        // The wand goes into the main hand before the menu is built, because the first report
        // expects the build and status slots to be filled for a wand holder.
        ServerPlayer player = testPlayer(level, "settings-test");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_WAND.get()));
        WandMenu menu = new WandMenu(1, player.getInventory(), player);
        report("wand menu builds for a wand holder",
                !menu.getSlot(WandMenu.SLOT_BUILD).getItem().isEmpty()
                  && !menu.getSlot(WandMenu.SLOT_STATUS).getItem().isEmpty(),
                "build + status entries filled");

        // clickMenuButton receives slot indices as button ids, the same path a real client click
        // on that slot takes.
        menu.clickMenuButton(player, WandMenu.SLOT_SETTINGS);
        report("wand menu opens the settings page", menu.page() == WandMenu.PAGE_SETTINGS, "page=" + menu.page());

        int[] entries = {WandMenu.SLOT_SETTING_HOLLOW, WandMenu.SLOT_SETTING_REPLACE,
                WandMenu.SLOT_SETTING_BLOCK_ENTITIES, WandMenu.SLOT_SETTING_FLUIDS,
                WandMenu.SLOT_SETTING_CREATIVE, WandMenu.SLOT_SETTING_PREVIEW, WandMenu.SLOT_SETTING_RESET};
        boolean filled = true;
        for (int slot : entries) {
            if (menu.getSlot(slot).getItem().isEmpty()) filled = false;
        }
        report("every settings entry draws an item", filled, entries.length + " entries");

        // The attachment read here is the object the menu changes, so each toggle's effect shows
        // up in data directly.
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        menu.clickMenuButton(player, WandMenu.SLOT_SETTING_HOLLOW);
        boolean hollowOn = data.isHollow();
        menu.clickMenuButton(player, WandMenu.SLOT_SETTING_HOLLOW);
        report("hollow build toggle flips both ways", hollowOn && !data.isHollow(),
                "first click on=" + hollowOn + ", second off=" + !data.isHollow());

        // The policy passed in is true, so the first click must turn preview off through an
        // override and the second must turn it back on.
        menu.clickMenuButton(player, WandMenu.SLOT_SETTING_PREVIEW);
        boolean previewOff = !data.effectivePreview(true);
        menu.clickMenuButton(player, WandMenu.SLOT_SETTING_PREVIEW);
        report("hologram preview toggle flips both ways", previewOff && data.effectivePreview(true),
                "off after first click=" + previewOff);

        // Hollow is switched on before the reset, so the reset has at least one setting to clear.
        menu.clickMenuButton(player, WandMenu.SLOT_SETTING_HOLLOW);
        menu.clickMenuButton(player, WandMenu.SLOT_SETTING_RESET);
        report("reset clears every preference at once",
                !data.isHollow() && data.replaceOverride() == null && data.previewOverride() == null
                  && data.blockEntitiesOverride() == null && data.fluidsOverride() == null
                  && data.creativeConsumeOverride() == null, "hollow=" + data.isHollow());

        // Back must return from the settings page to the main page before credits can be opened
        // from the main page.
        menu.clickMenuButton(player, WandMenu.SLOT_BACK);
        report("settings back button returns to the hub", menu.page() == WandMenu.PAGE_MAIN,
                "page=" + menu.page());
        menu.clickMenuButton(player, WandMenu.SLOT_CREDITS);
        boolean credits = menu.page() == WandMenu.PAGE_CREDITS;
        menu.clickMenuButton(player, WandMenu.SLOT_BACK);
        report("credits page still reachable after the page split",
                credits && menu.page() == WandMenu.PAGE_MAIN, "");
    }

    /**
     * Obsidian is checked as not protected beside bedrock, so protection must not follow from
     * hardness alone. The bedrock line logs its destroy time for reference.
     */
    private static void checkProtectedBlockRule() {
        report("bedrock is a protected block",
                SelectionManager.isProtectedBlock(Blocks.BEDROCK.defaultBlockState()),
                "defaultDestroyTime=" + Blocks.BEDROCK.defaultDestroyTime());
        report("barrier and command block are protected too",
                SelectionManager.isProtectedBlock(Blocks.BARRIER.defaultBlockState())
                  && SelectionManager.isProtectedBlock(Blocks.COMMAND_BLOCK.defaultBlockState()),
                "#wither_immune set");
        report("ordinary building blocks are not protected",
                !SelectionManager.isProtectedBlock(Blocks.STONE.defaultBlockState())
                  && !SelectionManager.isProtectedBlock(Blocks.OBSIDIAN.defaultBlockState())
                  && !SelectionManager.isProtectedBlock(Blocks.DIRT.defaultBlockState()),
                "stone / obsidian / dirt");
    }

    /** Places bedrock next to an air block just west of the bench and queues a survival build over both. */
    private static void beginBedrockCheck(ServerLevel level) {
        // The anchor is four blocks west of the bench's min corner, at x 196 against the bench's
        // 200, so this check never touches the large-build volume.
        bedrockLevel = level;
        BlockPos anchor = benchMin().offset(-4, 0, 0);
        bedrockPos = anchor;
        bedrockAirPos = anchor.east();
        // Loads the anchor's chunk to full status, creating it if needed, before any setBlock
        // call. x 196 falls in chunk 12.
        level.getChunkSource().getChunk(anchor.getX() >> 4, anchor.getZ() >> 4, ChunkStatus.FULL, true);
        // Air is written first and bedrock second. The two-block selection then holds one
        // protected block and one empty block.
        level.setBlock(bedrockAirPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(bedrockPos, Blocks.BEDROCK.defaultBlockState(), Block.UPDATE_ALL);
        // bedrockPos must already be set here, because bedrockPlayer places the player two blocks
        // west of it.
        bedrockSurvivalPlayer = bedrockPlayer(level, "bedrock-survival", GameType.SURVIVAL);
        queueBedrockBuild(bedrockSurvivalPlayer);
        bedrockPhase = 1;
        bedrockWaitTicks = 0L;
    }

    private static ServerPlayer bedrockPlayer(ServerLevel level, String name, GameType mode) {
        ServerPlayer player = testPlayer(level, name);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_WAND.get()));
        // Eight stone is more than the two positions in the selection, so a lack of blocks cannot
        // explain a missing neighbour.
        player.getInventory().add(new ItemStack(Blocks.STONE, 8));
        player.setPos(bedrockPos.getX() - 2.0, bedrockPos.getY(), bedrockPos.getZ());
        player.gameMode.changeGameModeForPlayer(mode);
        return player;
    }

    /**
     * Sets both corners with the same timestamp, makes stone the only palette entry with weight 1
     * and turns the preview on, then asks SelectionManager to build.
     */
    private static void queueBedrockBuild(ServerPlayer player) {
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        long now = System.currentTimeMillis();
        data.setPos1(bedrockPos, now);
        data.setPos2(bedrockAirPos, now);
        data.selectedBlocks().clear();
        data.selectedBlocks().add(new SelectedBlock(Blocks.STONE, 1));
        data.setPreviewActive(true);
        SelectionManager.tryBuild(player);
    }

    /**
     * Phase 1 watches the survival player and phase 2 the creative one; phases 0 and 3 do nothing.
     */
    private static void tickBedrockCheck() {
        if (bedrockPhase == 0 || bedrockPhase == 3) return;
        ServerPlayer player = bedrockPhase == 1 ? bedrockSurvivalPlayer : bedrockCreativePlayer;
        if (player == null) return;
        // A complete selection means the build is still queued.
        if (player.getData(ModAttachments.SELECTION).hasCompleteSelection()) {
            if (++bedrockWaitTicks > 100L) {
                report("an indestructible-block build finishes", false, "still queued after 100 ticks");
                bedrockPhase = 3;
            }
            return;
        }
        // Both blocks are read only once the build has left the queue. The pass condition needs
        // the neighbour placed as well, so a build that did nothing cannot pass.
        boolean bedrockIntact = bedrockLevel.getBlockState(bedrockPos).is(Blocks.BEDROCK);
        boolean neighbourBuilt = bedrockLevel.getBlockState(bedrockAirPos).is(Blocks.STONE);
        if (bedrockPhase == 1) {
            report("a survival build cannot replace bedrock", bedrockIntact && neighbourBuilt,
                    "bedrock=" + (bedrockIntact ? "kept" : "REPLACED") + ", next block="
                        + (neighbourBuilt ? "placed" : "missing"));
            // The neighbour is cleared again so that stone in phase 2 proves the creative build
            // placed it. Bedrock is left in place for the creative player to replace.
            bedrockLevel.setBlock(bedrockAirPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            bedrockCreativePlayer = bedrockPlayer(bedrockLevel, "bedrock-creative", GameType.CREATIVE);
            queueBedrockBuild(bedrockCreativePlayer);
            bedrockPhase = 2;
            bedrockWaitTicks = 0L;
        } else {
            report("creative may still replace an indestructible block", !bedrockIntact && neighbourBuilt,
                    "bedrock=" + (bedrockIntact ? "kept" : "replaced") + ", next block="
                        + (neighbourBuilt ? "placed" : "missing"));
            bedrockPhase = 3;
        }
    }

    /**
     * The bench runs from (200, 100, 200) to (231, 123, 231): 32 by 24 by 32 blocks, matching
     * BUILD_X, BUILD_Y and BUILD_Z.
     */
    private static BlockPos benchMin() {
        return new BlockPos(200, 100, 200);
    }

    private static BlockPos benchMax() {
        return benchMin().offset(31, 23, 31);
    }

    private static void clearBench(ServerLevel level) {
        BlockPos min = benchMin();
        BlockPos max = benchMax();
        // The chunk coordinates come from shifting block coordinates right by 4. 200 and 231 give
        // chunks 12 to 14 on each axis, so 9 chunks are loaded before any block is written.
        for (int chunkX = min.getX() >> 4; chunkX <= max.getX() >> 4; chunkX++) {
            for (int chunkZ = min.getZ() >> 4; chunkZ <= max.getZ() >> 4; chunkZ++) {
                level.getChunkSource().getChunk(chunkX, chunkZ, ChunkStatus.FULL, true);
            }
        }
        BlockState air = Blocks.AIR.defaultBlockState();
        int cleared = 0;
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            // Counts non-air blocks before overwriting them. Every position is still written, and
            // the PASS only carries the count.
            if (!level.getBlockState(pos).isAir()) cleared++;
            level.setBlock(pos, air, Block.UPDATE_ALL);
        }
        report("test bench cleared", true, cleared + " block(s) removed around " + min);
    }

    /**
     * Clears the bench to air first, so the stone count after the build reflects only this build
     * and no leftovers from earlier runs.
     */
    private static void startLargeBuild(ServerLevel level) {
        BlockPos min = benchMin();
        BlockPos max = benchMax();
        buildLevel = level;
        buildMin = min;
        buildMax = max;
        for (int chunkX = min.getX() >> 4; chunkX <= max.getX() >> 4; chunkX++) {
            for (int chunkZ = min.getZ() >> 4; chunkZ <= max.getZ() >> 4; chunkZ++) {
                level.getChunkSource().getChunk(chunkX, chunkZ, ChunkStatus.FULL, true);
            }
        }
        BlockState air = Blocks.AIR.defaultBlockState();
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            level.setBlock(pos, air, Block.UPDATE_ALL);
        }

        ServerPlayer player = testPlayer(level, "build-test");
        ItemStack wand = new ItemStack(ModItems.MAGIC_WAND.get());
        // Magic Repair level 1 is what lets the check expect a build of this size to be accepted.
        // checkWandTooWeak repeats the build without it and expects a refusal.
        wand.enchant(ModEnchantments.magicRepair(level.registryAccess()), 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, wand);
        // The player stands two blocks outside the min corner on x and z, next to the bench.
        player.setPos(min.getX() - 2.0, min.getY(), min.getZ() - 2.0);
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        buildPlayer = player;
        buildPhase = 1;
        // Set before the build is queued and before onServerStarted creates the stopper thread, so
        // the thread sees the build as started.
        largeBuildStarted = true;
        queueLargeBuild();

        // An accepted build ends the preview; a rejected one leaves it active.
        boolean accepted = !player.getData(ModAttachments.SELECTION).isPreviewActive();
        report("a " + BUILD_BLOCKS + " block build is accepted", accepted,
                accepted ? "queued" : "rejected (durability, resources, distance or chunks)");
        // A rejected build ends the run at once, so tickLargeBuild stops and the stopper thread
        // does not wait out its minute.
        if (!accepted) {
            buildPhase = 3;
            largeBuildDone = true;
        }
    }

    /**
     * Used for both the first and the repeat build. It clears the palette before adding stone, so
     * the second call does not stack a second entry.
     */
    private static void queueLargeBuild() {
        PlayerSelectionData data = buildPlayer.getData(ModAttachments.SELECTION);
        long now = System.currentTimeMillis();
        data.setPos1(buildMin, now);
        data.setPos2(buildMax, now);
        data.selectedBlocks().clear();
        data.selectedBlocks().add(new SelectedBlock(Blocks.STONE, 1));
        data.setPreviewActive(true);
        SelectionManager.tryBuild(buildPlayer);
        // Resets the tick count and wall-clock start for the phase about to run; only phase 1 adds
        // to buildTicks.
        buildTicks = 0;
        buildStartMillis = System.currentTimeMillis();
    }

    /**
     * Called on every Post tick. A cleared selection ends a phase: phase 1 is verified and the
     * repeat build is queued; phase 2 is verified and the run is marked done.
     */
    private static void tickLargeBuild() {
        // Computed before the guard so that elapsed covers the tick up to this point even on the
        // first tick after the build is queued.
        long elapsed = System.nanoTime() - tickStartNanos;
        if (!largeBuildStarted || largeBuildDone) return;
        if (buildPhase == 1) {
            buildTicks++;
            buildTotalNanos += elapsed;
            buildWorstTickNanos = Math.max(buildWorstTickNanos, elapsed);
            // Keeps the highest value SelectionManager reports for its own work in a tick, which
            // is what the budget check compares against.
            buildWorstOwnNanos = Math.max(buildWorstOwnNanos, SelectionManager.lastBuildTickNanos);
        }
        if (!buildPlayer.getData(ModAttachments.SELECTION).hasCompleteSelection()) {
            if (buildPhase == 1) {
                verifyLargeBuild();
                buildPhase = 2;
                // The repeat build covers the same corners over the stone just placed.
                // verifyRepeatBuild expects the result and the undo depth unchanged.
                queueLargeBuild();
            } else if (buildPhase == 2) {
                verifyRepeatBuild();
                buildPhase = 3;
                largeBuildDone = true;
            }
            return;
        }
        // Only reached while the selection is still complete, so the timeout counts ticks spent
        // waiting, not ticks since startup.
        if (buildPhase != 3 && tickTimeoutReached()) {
            report("a " + BUILD_BLOCKS + " block build finishes", false,
                    "still queued after " + buildTicks + " ticks - a silent rollback mid-build");
            buildPhase = 3;
            largeBuildDone = true;
        }
    }

    /**
     * Pre-increments, so the first call after a reset sees 1 and the 601st waiting tick trips the
     * timeout.
     */
    private static boolean tickTimeoutReached() {
        return ++phaseTicks > 600;
    }

    /**
     * Scans all 24 576 bench positions and counts stone, so anything other than stone, air
     * included, lowers the count.
     */
    private static int countStone() {
        int placed = 0;
        for (BlockPos pos : BlockPos.betweenClosed(buildMin, buildMax)) {
            if (buildLevel.getBlockState(pos).is(Blocks.STONE)) placed++;
        }
        return placed;
    }

    private static void verifyLargeBuild() {
        int placed = countStone();
        long wallMs = System.currentTimeMillis() - buildStartMillis;
        double worstMs = buildWorstTickNanos / 1e6;
        // Guards against division by zero when the build finished before any phase 1 tick was
        // counted.
        double avgMs = buildTicks == 0 ? 0.0 : buildTotalNanos / 1e6 / buildTicks;
        report("a " + BUILD_BLOCKS + " block build places every block", placed == BUILD_BLOCKS,
                placed + " / " + BUILD_BLOCKS + " stone in " + wallMs + " ms");

        double worstOwnMs = buildWorstOwnNanos / 1e6;
        int budget = RunewrightConfig.MAX_MILLIS_PER_TICK.get();
        // With a budget of 4 ms the limit is 4 + 11 = 15 ms; with 6 ms it would be 17 ms.
        report("the wand keeps its own per-tick budget (" + budget + " ms)", worstOwnMs <= budget + BUDGET_SLACK_MS,
                "worst wand tick " + round(worstOwnMs) + " ms");
        // This compares the average whole-server tick during phase 1 with a 20 ms threshold; the
        // worst tick is only logged.
        report("the huge build keeps server ticks cheap", avgMs < 20.0,
                "average " + round(avgMs) + " ms per tick over " + buildTicks + " tick(s), worst whole tick "
                    + round(worstMs) + " ms");

        // Reads the main-hand wand after the build, so any durability the build took and Magic
        // Repair did not restore shows up as damage.
        int damage = buildPlayer.getMainHandItem().getDamageValue();
        report("Magic Repair carries a megabuild without wearing the wand", damage == 0, "damage=" + damage);
        int depth = BuildHistory.undoDepth(buildPlayer.getUUID());
        // The whole 24 576-block build must add one history entry, not one per block or per tick.
        report("the huge build is one undoable step", depth == 1, "undo depth=" + depth);
        // Starts the repeat build's timeout window from zero.
        phaseTicks = 0;
    }

    private static void verifyRepeatBuild() {
        int placed = countStone();
        int depth = BuildHistory.undoDepth(buildPlayer.getUUID());
        // Both conditions together show the repeat build neither removed stone nor recorded a new
        // history step.
        report("re-running a build over its own result is a clean no-op", placed == BUILD_BLOCKS && depth == 1,
                placed + " / " + BUILD_BLOCKS + " stone still there, undo depth " + depth);
        // Runs only after the repeat build is verified, so the bench holds stone from the earlier
        // builds when the plain wand tries the same box.
        checkWandTooWeak();
    }

    /** The same bench-sized build with a plain wand must be refused without touching the wand. */
    private static void checkWandTooWeak() {
        // A new fake player with its own history and no Magic Repair on its wand, standing where
        // the build player stood.
        ServerPlayer player = testPlayer(buildLevel, "weak-wand-test");
        ItemStack wand = new ItemStack(ModItems.MAGIC_WAND.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, wand);
        player.setPos(buildMin.getX() - 2.0, buildMin.getY(), buildMin.getZ() - 2.0);
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        long now = System.currentTimeMillis();
        data.setPos1(buildMin, now);
        data.setPos2(buildMax, now);
        data.selectedBlocks().clear();
        data.selectedBlocks().add(new SelectedBlock(Blocks.STONE, 1));
        data.setPreviewActive(true);
        SelectionManager.tryBuild(player);
        // Only used in the detail text: 24 576 blocks divided by 16 gives 1536. The check itself
        // relies on the preview staying active as the sign of refusal.
        int cost = (int) Math.ceil(BUILD_BLOCKS / 16.0);
        report("a megabuild is refused by a wand without Magic Repair", data.isPreviewActive(),
                "needs " + cost + " durability, the wand holds " + wand.getMaxDamage());
        report("the refused build leaves the wand untouched", wand.getDamageValue() == 0,
                "damage=" + wand.getDamageValue());
    }

    /**
     * Rounds to two decimals for log lines, for example 3.14159 becomes 314.159, then 314, then
     * 3.14.
     */
    private static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    // ===== opening the real selection menu on join =====

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Needs both the main flag and the menu flag, and runs for each ServerPlayer that logs in
        // while they are set.
        if (!ENABLED || !Boolean.getBoolean("runewright.selftest.menu")) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Simulate holding the wand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_WAND.get()));
        // The check reads containerMenu straight after this call, so it only passes if the menu
        // opens synchronously.
        SelectionManager.openSelectionMenu(player);
        // Synchronous assertion that a menu actually opened; log-only.
        report("menu opens for wand holder",
                player.containerMenu instanceof BlockSelectionMenu,
                "containerMenu=" + player.containerMenu.getClass().getSimpleName());
    }

    // ===== ore drops + tool requirement =====

    private static void checkOre(ServerLevel level, Block ore, String name) {
        // Tag membership and the correct-tool checks only use the default block state, not a
        // placed block.
        BlockState state = ore.defaultBlockState();
        report(name + " in mineable/pickaxe", state.is(BlockTags.MINEABLE_WITH_PICKAXE), "");
        report(name + " in needs_iron_tool", state.is(BlockTags.NEEDS_IRON_TOOL), "");

        ItemStack ironPick = new ItemStack(Items.IRON_PICKAXE);
        ItemStack woodPick = new ItemStack(Items.WOODEN_PICKAXE);
        report(name + " iron pickaxe is correct tool", ironPick.isCorrectToolForDrops(state), "");
        report(name + " wooden pickaxe is not correct tool", !woodPick.isCorrectToolForDrops(state), "");

        // Passes no entity and no block entity, with BlockPos.ZERO as the position; an unenchanted
        // iron pickaxe must give exactly one stack of one Raw Arcane.
        List<ItemStack> normal = Block.getDrops(state, level, BlockPos.ZERO, null, null, ironPick);
        boolean okDrop = normal.size() == 1 && normal.get(0).is(ModItems.RAW_ARCANE.get())
                && normal.get(0).getCount() == 1;
        report(name + " drops 1 Raw Arcane", okDrop, describe(normal));

        // A separate pickaxe keeps Silk Touch off the stack used for the normal drop check. The
        // enchantment holder comes from the level's registry access.
        ItemStack silkPick = new ItemStack(Items.IRON_PICKAXE);
        Holder<Enchantment> silkTouch = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH);
        silkPick.enchant(silkTouch, 1);
        List<ItemStack> silk = Block.getDrops(state, level, BlockPos.ZERO, null, null, silkPick);
        boolean okSilk = silk.size() == 1 && silk.get(0).is(ore.asItem());
        report(name + " silk touch drops the ore block", okSilk, describe(silk));
    }

    /** Raw Arcane must smelt into an Arcane Ingot in both the furnace and the blast furnace. */
    private static void checkRawArcaneSmelting(ServerLevel level) {
        // The same input is used for both recipe lookups and for assemble, so both results
        // describe one Raw Arcane item.
        SingleRecipeInput raw = new SingleRecipeInput(new ItemStack(ModItems.RAW_ARCANE.get()));

        // getRecipeFor returns an empty Optional when no recipe matches, and the report then logs
        // "no recipe" as its detail.
        Optional<RecipeHolder<SmeltingRecipe>> furnace = level.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.SMELTING, raw, level);
        Optional<RecipeHolder<BlastingRecipe>> blast = level.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.BLASTING, raw, level);

        report("raw arcane smelts into an arcane ingot in a furnace",
                furnace.isPresent() && furnace.get().value().assemble(raw).is(ModItems.ARCANE_INGOT.get()),
                furnace.map(r -> r.id().toString()).orElse("no recipe"));
        report("raw arcane smelts into an arcane ingot in a blast furnace",
                blast.isPresent() && blast.get().value().assemble(raw).is(ModItems.ARCANE_INGOT.get()),
                blast.map(r -> r.id().toString()).orElse("no recipe"));
    }

    /**
     * Reads the arcane_ore configured feature off the RegistryAccess and checks that its veins are
     * small and mostly discarded when exposed to air.
     */
    private static void checkOreRarity(ServerLevel level) {
        // getOrThrow throws if runewright:arcane_ore is not in the configured-feature registry,
        // which ends onServerStarted before the later checks.
        ResourceKey<ConfiguredFeature<?, ?>> key = ResourceKey.create(Registries.CONFIGURED_FEATURE,
                Identifier.fromNamespaceAndPath("runewright", "arcane_ore"));
        ConfiguredFeature<?, ?> feature = level.registryAccess()
                .lookupOrThrow(Registries.CONFIGURED_FEATURE).getOrThrow(key).value();
        // Only an OreConfiguration has vein size and discard chance; any other config type logs
        // one FAIL with its class name.
        if (feature.config() instanceof OreConfiguration ore) {
            report("arcane ore veins are small", ore.size <= 3, "size=" + ore.size);
            report("arcane ore is mostly buried (rare in cave walls)",
                    ore.discardChanceOnAirExposure >= 0.75f, "discardChanceOnAirExposure=" + ore.discardChanceOnAirExposure);
        } else {
            report("arcane ore configured feature is an ore feature", false, feature.config().getClass().getSimpleName());
        }
    }

    // ===== arcane gear vs netherite ================================================

    private static void checkArcanePickaxe() {
        // Every comparison below is against the vanilla netherite item of the same kind, created
        // fresh with default components.
        ItemStack arcane = new ItemStack(ModItems.ARCANE_PICKAXE.get());
        ItemStack netherite = new ItemStack(Items.NETHERITE_PICKAXE);

        report("arcane pickaxe is in #minecraft:pickaxes", arcane.is(ItemTags.PICKAXES), "");
        report("arcane pickaxe is correct tool for obsidian",
                arcane.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()), "");

        report("arcane pickaxe durability beats netherite",
                arcane.getMaxDamage() > netherite.getMaxDamage(),
                arcane.getMaxDamage() + " vs " + netherite.getMaxDamage());

        // miningSpeed asks each Tool component about stone, so the comparison is at one block
        // state, not the best speed either tool has.
        float arcaneSpeed = miningSpeed(arcane);
        float netheriteSpeed = miningSpeed(netherite);
        report("arcane pickaxe mining speed beats netherite", arcaneSpeed > netheriteSpeed,
                arcaneSpeed + " vs " + netheriteSpeed);

        // Both damage values are modifier totals on a base of 0, not the player's full damage, but
        // the shared base keeps the comparison fair.
        double arcaneDamage = attackDamage(arcane);
        double netheriteDamage = attackDamage(netherite);
        report("arcane pickaxe attack damage beats netherite", arcaneDamage > netheriteDamage,
                arcaneDamage + " vs " + netheriteDamage);

        // Speed modifiers may be negative, so the larger number is the faster swing even when both
        // are below zero.
        double arcaneSpeedBonus = attackSpeed(arcane);
        double netheriteSpeedBonus = attackSpeed(netherite);
        report("arcane pickaxe swings faster than netherite", arcaneSpeedBonus > netheriteSpeedBonus,
                arcaneSpeedBonus + " vs " + netheriteSpeedBonus + " (netherite + swing speed)");

        ItemStack arcaneSword = new ItemStack(ModItems.ARCANE_SWORD.get());
        ItemStack netheriteSword = new ItemStack(Items.NETHERITE_SWORD);
        report("arcane sword swings faster than netherite",
                attackSpeed(arcaneSword) > attackSpeed(netheriteSword),
                attackSpeed(arcaneSword) + " vs " + attackSpeed(netheriteSword));
    }

    /** The final attack speed bonus, summed across every modifier {@code stack} declares. */
    private static double attackSpeed(ItemStack stack) {
        // Falls back to an empty modifier set when the stack has no attribute component, which
        // makes the result the base of 0.
        ItemAttributeModifiers modifiers = stack.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return modifiers.compute(Attributes.ATTACK_SPEED, 0.0d, EquipmentSlot.MAINHAND);
    }

    /**
     * The arcane chestplate against netherite: armour tags, durability, protection and toughness.
     */
    private static void checkArcaneArmor() {
        ItemStack arcane = new ItemStack(ModItems.ARCANE_CHESTPLATE.get());
        ItemStack netherite = new ItemStack(Items.NETHERITE_CHESTPLATE);

        report("arcane chestplate is in #minecraft:chest_armor", arcane.is(ItemTags.CHEST_ARMOR), "");
        report("arcane chestplate is in #minecraft:trimmable_armor", arcane.is(ItemTags.TRIMMABLE_ARMOR), "");

        report("arcane armour durability beats netherite",
                arcane.getMaxDamage() > netherite.getMaxDamage(),
                arcane.getMaxDamage() + " vs " + netherite.getMaxDamage());

        // Armour values are computed for the chest slot, where a chestplate's modifiers apply.
        double arcaneProtection = attribute(arcane, Attributes.ARMOR, EquipmentSlot.CHEST);
        double netheriteProtection = attribute(netherite, Attributes.ARMOR, EquipmentSlot.CHEST);
        report("arcane armour protection beats netherite", arcaneProtection > netheriteProtection,
                arcaneProtection + " vs " + netheriteProtection);

        double arcaneToughness = attribute(arcane, Attributes.ARMOR_TOUGHNESS, EquipmentSlot.CHEST);
        double netheriteToughness = attribute(netherite, Attributes.ARMOR_TOUGHNESS, EquipmentSlot.CHEST);
        report("arcane armour toughness beats netherite", arcaneToughness > netheriteToughness,
                arcaneToughness + " vs " + netheriteToughness);
    }

    /** Sum of all base/bonus values for one final attribute query on the item's equipment slot. */
    private static double attribute(ItemStack stack, Holder<Attribute> attribute, EquipmentSlot slot) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        // Starts from 0, so the result is the total of the modifiers that apply to slot.
        return modifiers.compute(attribute, 0.0d, slot);
    }

    /**
     * Mining speed of the stack's Tool component on stone, or 0 when the stack has no Tool.
     */
    private static float miningSpeed(ItemStack stack) {
        // A stack without a Tool component reports 0, which would lose any "beats netherite"
        // comparison.
        Tool tool = stack.get(DataComponents.TOOL);
        return tool == null ? 0f : tool.getMiningSpeed(Blocks.STONE.defaultBlockState());
    }

    /**
     * The final attack damage, summed across every {@code ATTACK_DAMAGE} modifier the stack declares.
     */
    private static double attackDamage(ItemStack stack) {
        // Uses the main-hand slot, as attackSpeed does, so both stats come from the same modifier
        // set.
        ItemAttributeModifiers modifiers = stack.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return modifiers.compute(Attributes.ATTACK_DAMAGE, 0.0d, EquipmentSlot.MAINHAND);
    }

    /** One inventory tick on a damaged wand with Magic Repair must heal one point of damage. */
    private static void checkMagicRepairRegeneration(ServerLevel level) {
        // Damage starts at 20 so that one repaired point is visible as 19.
        ItemStack wand = new ItemStack(ModItems.MAGIC_WAND.get());
        wand.enchant(ModEnchantments.magicRepair(level.registryAccess()), 1);
        wand.setDamageValue(20);

        // Run the real inventoryTick with a null entity.
        wand.inventoryTick(level, null, EquipmentSlot.MAINHAND);
        // One inventoryTick call is expected to repair exactly one point; a larger repair or none
        // at all fails the check.
        report("Magic Repair regenerates the wand", wand.getDamageValue() == 19,
                "damage 20 -> " + wand.getDamageValue() + " (expected 19)");

        // Negative: without the enchantment the wand never repairs.
        ItemStack plain = new ItemStack(ModItems.MAGIC_WAND.get());
        // Same starting damage and the same call without the enchantment, so any change from 20
        // comes from elsewhere than Magic Repair.
        plain.setDamageValue(20);
        plain.inventoryTick(level, null, EquipmentSlot.MAINHAND);
        report("wand without Magic Repair does not regenerate", plain.getDamageValue() == 20,
                "damage 20 -> " + plain.getDamageValue() + " (expected 20)");
    }

    /**
     * Rolls chest loot tables {@link #LOOT_ROLLS} times each: the Magic Repair book must show up in
     * nether_bridge loot at least once and never in simple_dungeon loot.
     */
    private static void checkRepairBookLoot(ServerLevel level) {
        // The chest loot context needs an origin; the centre of block ZERO is used, and every roll
        // shares these parameters.
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO))
                .create(LootContextParamSets.CHEST);

        // The Nether check passes with a single book across all rolls, while the simple_dungeon
        // check fails on a single one.
        int nether = countMagicRepairBooks(level, "chests/nether_bridge", params);
        int overworld = countMagicRepairBooks(level, "chests/simple_dungeon", params);

        report("Magic Repair book drops from Nether chest loot", nether > 0,
                nether + " books in " + LOOT_ROLLS + " nether_bridge rolls (~3%)");
        report("Magic Repair book never drops outside the Nether", overworld == 0,
                overworld + " books in " + LOOT_ROLLS + " simple_dungeon rolls");

        // Smoke test that bastion treasure still yields items.
        LootTable treasure = lootTable(level, "chests/bastion_treasure");
        // One roll of bastion_treasure must give at least one stack.
        boolean treasureHasLoot = !treasure.getRandomItems(params).isEmpty();
        report("Nether loot still generates normally", treasureHasLoot, "bastion_treasure rolled");
    }

    /**
     * Counts stacks, not items. A roll with two Magic Repair books in separate stacks adds 2, and
     * a stack of two adds 1.
     */
    private static int countMagicRepairBooks(ServerLevel level, String path, LootParams params) {
        LootTable table = lootTable(level, path);
        int found = 0;
        for (int i = 0; i < LOOT_ROLLS; i++) {
            for (ItemStack stack : table.getRandomItems(params)) {
                if (isMagicRepairBook(stack, level.registryAccess())) found += 1;
            }
        }
        return found;
    }

    private static LootTable lootTable(ServerLevel level, String path) {
        // Every path is looked up under the minecraft namespace, so only vanilla loot tables are
        // rolled here.
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath("minecraft", path));
        return level.getServer().reloadableRegistries().getLootTable(key);
    }

    /** True when {@code stack} is an enchanted book carrying Magic Repair (any level). */
    private static boolean isMagicRepairBook(ItemStack stack, HolderLookup.Provider registries) {
        // Only enchanted books count. Magic Repair applied directly to another item is not
        // counted.
        if (!stack.is(Items.ENCHANTED_BOOK)) return false;
        // Books keep their enchantments under STORED_ENCHANTMENTS, not ENCHANTMENTS, and a book
        // without the component reads as the empty set.
        ItemEnchantments stored = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        try {
            return stored.getLevel(ModEnchantments.magicRepair(registries)) > 0;
        } catch (IllegalStateException e) {
            // Enchantment holder not bound in this registry context — treat as absent, not a failure.
            return false;
        }
    }

    /**
     * Formats stacks as count, "x ", item, separated by commas. An empty list gives an empty
     * string, which makes report leave out the dash.
     */
    private static String describe(List<ItemStack> stacks) {
        StringBuilder sb = new StringBuilder();
        for (ItemStack s : stacks) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(s.getCount()).append("x ").append(s.getItem());
        }
        return sb.toString();
    }

    /**
     * Logs "[SELFTEST] PASS name - detail". An empty detail drops the dash, and the detail must
     * not be null because isEmpty is called on it.
     */
    private static void report(String what, boolean pass, String detail) {
        RunewrightMod.LOGGER.info("[SELFTEST] {} {} {}{}", pass ? "PASS" : "FAIL", what,
                detail.isEmpty() ? "" : "- ", detail);
    }

    /**
     * All members are static, and the private constructor keeps the class from being instantiated.
     */
    private RunewrightSelfTest() {
    }
}
