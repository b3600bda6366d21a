/*
 * Checks the wand menu in one continuing game. H opens the main page, whose slots show undo
 * history, the block list, the selected region and wand durability. Slot 47 leads to the settings
 * toggles, slot 45 pages on to the credits, and slot 53 or H closes the menu. Each Game.play call
 * carries on from the game and menu state the last call left.
 */
package com.example.runewright;

import static com.example.runewright.BuildTest.READY;
import static com.example.runewright.BuildTest.cmds;
import static com.example.runewright.BuildTest.has;
import static com.example.runewright.BuildTest.line;
import static com.example.runewright.BuildTest.region;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The wand menu opened with H, its main page, settings page, credits and closing. */
class WandMenuTest {
    /** H opens the menu showing history, blocks, region and durability; settings toggle (three locked by default); pages flip; it closes. */
    @Test
    void wandMenuPages() {
        // A 4-block build makes one undo step and costs one durability point, 511 of 512. A second
        // 2 x 2 x 3 selection then gives the region slot its volume of 12.
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", READY, region("42 64 42", "43 64 43"), "key V",
                "tick 5", region("42 66 42", "43 67 44"), "key H", "tick 1", "screen"));
        has(out, "[sound] minecraft:block.note_block.pling v0.55 p1.5", "[screen] open Wand Menu (WandMenuScreen)");
        line(out, "[screen] slot 0: Undo (1)", "Click to undo (1 left)");
        line(out, "[screen] slot 1: Redo (0)");
        line(out, "[screen] slot 2: Active Block: Stone", "Block 1 of 2");
        line(out, "[screen] slot 7: Region", "42, 66, 42", "43, 67, 44", "Volume: 12 / 32768 blocks");
        line(out, "[screen] slot 8: Magic Wand", "Durability: / 511 / 512");
        line(out, "[screen] slot 9: Stone", "Block 1 of 2", "Active block");
        line(out, "[screen] slot 10: Dirt", "Block 2 of 2");

        // Of the six clicks on slots 10 to 15, three change a setting and print a confirmation.
        // The other three hit settings the server locks, which is why exactly three locked
        // messages are expected.
        out = Game.play("click 47", "click 10", "click 11", "click 12", "click 13", "click 14", "click 15", "screen");
        has(out, "[chat] Hollow mode on: only the shell is built.", "[chat] Existing blocks will be kept.",
                "[chat] Hologram preview off.");
        assertEquals(3, out.stream().filter("[chat] This setting is locked by the server."::equals).count(), out::toString);
        line(out, "[screen] slot 10: Hollow: On");
        line(out, "[screen] slot 11: Replace Existing: Off");
        line(out, "[screen] slot 12: Block Entities: Locked", "Locked by the server");
        line(out, "[screen] slot 14: Creative Uses Blocks: Locked");
        line(out, "[screen] slot 15: Hologram Preview: Off");

        // Slot 16 restores the server defaults, which turns Hollow back off and Hologram back on.
        // Two clicks on 45 reach the credits page, and 53 closes the menu.
        out = Game.play("click 16", "screen", "click 45", "click 45", "screen", "click 45", "click 53");
        has(out, "[chat] Settings reset to the server defaults.", "[screen] closed");
        line(out, "[screen] text \"Thank you for using Runewright\"");
        line(out, "[screen] slot 10: Hollow: Off");
        line(out, "[screen] slot 15: Hologram Preview: On");
        line(out, "[screen] slot 13: Developer", "Mossbrook");

        // The same H key reopens the menu and, once the menu is open, closes it again.
        has(Game.play("tick 6", "key H", "tick 1"), "[screen] open Wand Menu (WandMenuScreen)");
        has(Game.play("key H"), "[screen] closed");
    }
}
