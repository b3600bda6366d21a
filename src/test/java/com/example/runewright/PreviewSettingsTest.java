/*
 * Checks the hologram preview toggle and the build confirm window in the shared game, then in two
 * forked games whose config sets hologramPreview = false or confirmWindowMs = 2000. Each fork
 * replays SETUP first, since a forked game shares none of the shared game's state.
 */
package com.example.runewright;

import static com.example.runewright.SelectionTest.chat;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The hologram preview setting and confirmWindowMs take effect. */
class PreviewSettingsTest {
    /**
     * Gives the wand and stone, confirms stone alone and selects the two adjacent blocks from -31
     * 64 -36 to -30 64 -36.
     */
    private static final String[] SETUP = {"give runewright:magic_wand", "give stone 64", "tp -30 64 -30", "key B", "tick 1",
        "click 82 shift", "click 53", "tick 1", "look -31 64 -36", "mouse right", "tick 4", "look -30 64 -36", "mouse right", "tick 1"};
    /**
     * Opens the menu with H, clicks slot 47 then slot 15, the hologram preview entry, and draws a
     * frame after closing; each run flips the setting.
     */
    private static final String[] TOGGLE = {"tick 6", "key H", "tick 1", "click 47", "tick 6", "click 15", "tick 1", "close", "frame"};
    /**
     * Left-clicks the hologram, waits 20 ticks, right-clicks, then counts stone in the selection.
     */
    private static final String[] GESTURE = {"tick 4", "mouse left", "tick 20", "mouse right", "tick 10", "count -31 64 -36 -30 64 -36 stone"};
    private static final String NOTHING = "[frame] quads 0 outlines 0";

    /** Player toggle, config hologramPreview = false (locked), confirmWindowMs 2000 vs default 500. */
    @Test
    void previewAndConfirmWindow(@TempDir Path dir) throws Exception {
        Game.freshPlayer(SETUP);
        List<String> off = Game.play(TOGGLE);
        assertTrue(off.contains("[chat] Hologram preview off.") && off.contains(NOTHING), off::toString);
        assertTrue(off.stream().noneMatch(l -> l.startsWith("[hud]")), off::toString);
        List<String> on = Game.play(TOGGLE);
        assertTrue(on.contains("[chat] Hologram preview on.") && on.contains("[hud] Active block: Stone"), on::toString);
        // The 10 quads are the faces of the two adjacent ghost blocks, 12 less the 2 they share.
        assertTrue(on.stream().anyMatch(l -> l.startsWith("[frame] quads 10 ")), on::toString);
        List<String> late = Game.play(GESTURE);
        // The 20-tick pause outlasts the default 500 ms window, so the right click builds nothing.
        assertTrue(late.contains("[count] 0 minecraft:stone")
                && chat(late).stream().noneMatch(l -> l.contains("Build")), late::toString);

        List<String> locked = fork(dir.resolve("locked"), "hologramPreview = false",
                "frame", "key H", "tick 1", "click 47", "tick 6", "screen");
        assertTrue(locked.contains(NOTHING) && locked.stream().noneMatch(l -> l.startsWith("[hud]")), locked::toString);
        assertTrue(locked.stream().anyMatch(l -> l.startsWith("[screen] slot 15: Hologram Preview: Locked ")),
                locked::toString);
        // The same pause falls inside 2000 ms, so both blocks are placed.
        List<String> wide = fork(dir.resolve("wide"), "confirmWindowMs = 2000", GESTURE);
        assertTrue(wide.contains("[chat] Build completed: 2 blocks placed.")
                && wide.contains("[count] 2 minecraft:stone"), wide::toString);
    }

    /**
     * The config line is written before the process starts, so the mod reads it on load; separate
     * subdirectories keep the two games apart.
     */
    private static List<String> fork(Path dir, String config, String... commands) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/runewright-common.toml"), config + "\n");
        String[] all = new String[SETUP.length + commands.length];
        System.arraycopy(SETUP, 0, all, 0, SETUP.length);
        System.arraycopy(commands, 0, all, SETUP.length, commands.length);
        return Game.fork(dir, List.of(), all);
    }
}
