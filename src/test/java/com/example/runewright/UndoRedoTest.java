/*
 * Drives a game through command scripts and checks the wand menu's undo and redo buttons against
 * the printed chat, block counts and screen slots. The first test runs one continuing game: it
 * builds, changes a block by hand, undoes, redoes, tries a redo from another dimension and ends
 * with a hollow build. The second test forks a game with maxUndoSteps = 1 to check how history is
 * capped and cleared. The UNDO and REDO scripts click slots 0 and 1, so the menu must already be
 * open through MENU.
 */
package com.example.runewright;

import static com.example.runewright.BuildTest.READY;
import static com.example.runewright.BuildTest.cmds;
import static com.example.runewright.BuildTest.has;
import static com.example.runewright.BuildTest.line;
import static com.example.runewright.BuildTest.region;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Undo and redo from the wand menu, and the history rules. */
class UndoRedoTest {
    private static final List<String> UNDO = List.of("tick 10", "click 0", "tick 2");
    private static final List<String> REDO = List.of("tick 10", "click 1", "tick 2");
    private static final List<String> MENU = List.of("tick 10", "key H", "tick 1");

    /** Undo restores all but a hand-changed block, redo rebuilds, depth 0 refuses, other dimension refused, hollow. */
    @Test
    void undoRedoFromTheWandMenu() {
        // Corners of a 4 x 2 x 3 build, 24 blocks; each count adds a block id after the trailing
        // minecraft: prefix.
        String area = "20 64 42 23 65 44 minecraft:";
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", READY, region("20 64 42", "23 65 44"), "key V",
                "tick 5", "setblock 21 64 42 minecraft:glass", MENU, UNDO, "count " + area + "air", "block 21 64 42", "screen"));
        // 24 blocks are undone but only 23 are restored, because the glass set by hand at 21 64 42
        // is left in place, so 23 cells read as air.
        has(out, "[chat] Undoing 24 blocks...", "[chat] Undo done: 23 blocks restored.", "[count] 23 minecraft:air",
                "[block] 21 64 42: minecraft:glass");
        line(out, "[screen] slot 0: Undo (0)");
        line(out, "[screen] slot 1: Redo (1)");

        // Game.play carries on the same game. Redo puts back 23 blocks, 12 stone and 11 dirt, and
        // one of the two later undos finds no step left.
        out = Game.play(cmds(REDO, "count " + area + "stone", "count " + area + "dirt", UNDO, UNDO));
        has(out, "[chat] Redoing 24 blocks...", "[chat] Redo done: 23 blocks placed again.", "[count] 12 minecraft:stone",
                "[count] 11 minecraft:dirt", "[chat] Nothing to undo.");

        // Slot 53 closes the menu. A redo tried from the Nether is refused, while the same redo
        // back in the overworld succeeds.
        out = Game.play(cmds("click 53", "dimension minecraft:the_nether", MENU, REDO, "click 53",
                "dimension minecraft:overworld", MENU, REDO));
        has(out, "[chat] That change was made in another dimension.", "[chat] Redo done: 23 blocks placed again.");

        // Slot 47 opens the settings page and slot 10 turns Hollow on. The 5 x 5 x 5 region has
        // 125 cells; its 3 x 3 x 3 core of 27 stays air, leaving 98 shell blocks.
        out = Game.play(cmds("click 47", "click 10", "click 53", region("30 64 38", "34 68 42"), "key V", "tick 5",
                "count 31 65 39 33 67 41 minecraft:air"));
        has(out, "[chat] Hollow mode on: only the shell is built.", "[chat] Build completed: 98 blocks placed.",
                "[count] 27 minecraft:air");
    }

    /** History rules (maxUndoSteps = 1): capping drops the oldest build, a new build clears redo, an all-skipped undo keeps its step. */
    @Test
    void historyRules() throws Exception {
        // The config is written into the game directory before the fork, so the game starts with a
        // one-step history.
        Path dir = Files.createTempDirectory("t3-history");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/runewright-common.toml"), "maxUndoSteps = 1\n");
        List<String> out = Game.fork(dir, List.of(), cmds("tp 30 64 30", READY,
                region("20 64 20", "21 64 20"), "key V", "tick 5", region("20 64 22", "21 64 22"), "key V", "tick 5",
                MENU, UNDO, UNDO, "click 53", "block 20 64 20",
                region("20 64 24", "21 64 24"), "key V", "tick 5", MENU, REDO,
                "setblock 20 64 24 minecraft:glass", "setblock 21 64 24 minecraft:glass", UNDO, "screen"));
        // With one step, the second build pushes out the first, so the second undo finds nothing
        // and the first build's stone stays. The third build empties the redo list.
        has(out, "[block] 20 64 20: minecraft:stone", "[chat] Nothing to redo.");
        // Both blocks of the third build become glass before its undo, so that undo is announced
        // (the second "Undoing 2 blocks") but adds no second done line, and slot 0 still shows one
        // step.
        assertEquals(1, count(out, "[chat] Undo done: 2 blocks restored."), out::toString);
        assertEquals(2, count(out, "[chat] Undoing 2 blocks..."), out::toString);
        assertEquals(2, count(out, "[chat] Nothing to undo."), out::toString);
        line(out, "[screen] slot 0: Undo (1)");
    }

    /**
     * Counts output lines that exactly equal the text, so a repeated message can be checked by
     * number.
     */
    private static long count(List<String> out, String line) {
        return out.stream().filter(line::equals).count();
    }
}
