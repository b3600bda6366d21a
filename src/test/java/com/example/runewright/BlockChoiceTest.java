/*
 * Drives the block selection grid through Game as a player would: opening it, moving stacks in,
 * confirming with slot 53 and cycling the active block. Most tests reset with Game.freshPlayer in
 * the shared game, but tooManyTypes forks its own game because its config file must exist before
 * the mod loads.
 */
package com.example.runewright;

import static com.example.runewright.SelectionTest.chat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Choosing blocks and cycling the active block through the launcher. */
class BlockChoiceTest {
    /**
     * Exact screen line of the confirm button; choosesBlocks and refusals both check that it is
     * drawn.
     */
    private static final String EMERALD = "[screen] slot 53: Confirm (#55ff55 bold) x1 | lore: Click to use the blocks in the grid";

    /** Sneak + right-click opens the grid; the emerald confirms merged types and returns every stack. */
    @Test
    void choosesBlocks() {
        // Inventory slots 1 to 4 show as screen slots 82 to 85; click 83 then click 1 carries the
        // 10 stone into grid slot 1 by hand, while the shift-clicks move whole stacks.
        List<String> out = Game.freshPlayer("give runewright:magic_wand", "give stone 64", "give stone 10", "give dirt 32",
                "give chest", "tp -30 64 -30", "sneak on", "mouse right", "sneak off",
                "click 82 shift", "click 83", "click 1", "click 84 shift", "screen");
        for (String line : List.of("[sound] minecraft:block.note_block.pling v0.55 p1.5",
                "[screen] open Block Selection (BlockSelectionScreen)", "[screen] slot 0: Stone x64",
                "[screen] slot 1: Stone x10", "[screen] slot 2: Dirt x32", EMERALD, "[screen] slot 85: Chest x1")) {
            assertTrue(out.contains(line), line + " missing in " + out);
        }
        List<String> done = Game.play("click 53", "screen", "inv");
        // Stone x64 and Stone x10 merge into one type, so three stacks make 2 types.
        assertEquals(List.of("[chat] 2 block types confirmed."), chat(done));
        // Confirming closes the screen and returns every stack to the inventory slot it came from.
        assertTrue(done.containsAll(List.of("[screen] none",
                "[inv] 1: 64 Stone", "[inv] 2: 10 Stone", "[inv] 3: 32 Dirt", "[inv] 4: 1 Chest")), done::toString);
    }

    /** Block choice rules: empty grid, chest and emerald refused, close returns stacks, B from screens and without wand. */
    @Test
    void refusals() {
        // Confirms on an empty grid, shift-clicks the chest (refused, it stays at 83), then clicks
        // the button while carrying the dirt, which stays carried.
        List<String> out = Game.freshPlayer("give runewright:magic_wand", "give dirt 32", "give chest", "tp -30 64 -30",
                "key B", "tick 1", "click 53", "click 83 shift", "click 53 right", "click 82", "click 53", "screen");
        assertTrue(chat(out).contains("[chat] No valid blocks chosen."), out::toString);
        assertTrue(out.containsAll(List.of("[screen] Block Selection (BlockSelectionScreen)", EMERALD,
                "[screen] slot 0: empty", "[screen] slot 83: Chest x1", "[screen] carried: Dirt x32")), out::toString);
        List<String> closed = Game.play("click 0", "close", "inv");
        assertTrue(closed.containsAll(List.of("[screen] closed", "[inv] 1: 32 Dirt")), closed::toString);
        // B also opens the grid from the inventory screen.
        List<String> fromInventory = Game.play("tick 6", "key E", "tick 1", "key B", "tick 1", "screen", "close");
        assertTrue(fromInventory.contains("[screen] Block Selection (BlockSelectionScreen)"), fromInventory::toString);
        // Slot 5 is empty, so without the wand B opens nothing and leaves the inventory screen
        // open.
        List<String> noWand = Game.play("select 5", "tick 6", "key B", "tick 1", "screen",
                "key E", "tick 1", "key B", "tick 1", "screen", "close");
        assertTrue(noWand.containsAll(List.of("[screen] none", "[screen] Crafting (InventoryScreen)")), noWand::toString);
        assertTrue(noWand.stream().noneMatch(l -> l.contains("Block Selection")), noWand::toString);
    }

    /** Block choice rule: with maxBlockTypes = 2 three types are refused. */
    @Test
    void tooManyTypes(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Written before the fork starts, since the mod reads it when it loads; stone, dirt and
        // cobblestone make three types against a limit of 2.
        Files.writeString(dir.resolve("config/runewright-common.toml"), "maxBlockTypes = 2\n");
        List<String> out = Game.fork(dir, List.of(), "give runewright:magic_wand", "give stone", "give dirt",
                "give cobblestone", "key B", "tick 1", "click 82 shift", "click 83 shift", "click 84 shift", "click 53");
        assertTrue(chat(out).contains("[chat] Too many block types (at most 2)."), out::toString);
    }

    /** R and sneak + R cycle the active block, ctrl-scroll cycles without moving the hotbar, plain scroll moves it. */
    @Test
    void cyclesActiveBlock() {
        Game.freshPlayer("give runewright:magic_wand", "give stone 64", "give dirt 32", "tp -30 64 -30", "key B", "tick 1",
                "click 82 shift", "click 83 shift", "click 53", "tick 1",
                "look -31 64 -36", "mouse right", "tick 4", "look -29 66 -34", "mouse right", "tick 1");
        // Starting on Stone, R goes to Dirt, sneak + R back to Stone, and ctrl-scroll to Dirt
        // again.
        List<String> out = Game.play("key R", "tick 1", "sneak on", "key R", "tick 1", "sneak off",
                "scroll 1 ctrl", "tick 1", "inv");
        assertEquals(List.of("[chat] Active block: Dirt", "[chat] Active block: Stone",
                "[chat] Active block: Dirt"), chat(out));
        assertTrue(out.contains("[inv] selected 0"), out::toString);
        List<String> plain = Game.play("scroll 1", "tick 1", "inv");
        // A plain scroll of 1 moves the hotbar from slot 0 to slot 8 and prints no chat line, so
        // it does not cycle the block.
        assertTrue(chat(plain).isEmpty() && plain.contains("[inv] selected 8"), plain::toString);
    }
}
