/*
 * Checks the Magic Wand's durability upkeep through a fresh player's tooltip, inventory and anvil
 * output: Magic Repair regrowth over ticks, the tooltip lines for each wand state, and anvil
 * repair with Magic Arcane. The tooltip helper gives a new player one wand in slot 0, applies the
 * setup commands, then keeps only the tooltip lines.
 */
package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class WandUpkeepTest {
    /**
     * Every wand tooltip ends with this usage block, which starts with a blank line. The tests
     * find it at an index pushed down by the lines above it.
     */
    private static final List<String> USAGE = List.of("[tooltip] ",
            "[tooltip] Right-click two blocks to select a region", "[tooltip] Sneak + right-click or B: choose the blocks",
            "[tooltip] Left- then right-click the hologram or V: build", "[tooltip] R or scroll with a modifier: change the active block",
            "[tooltip] F or G: cancel the preview", "[tooltip] H: open the wand menu");

    private static List<String> tooltip(String... setup) {
        Game.freshPlayer("give runewright:magic_wand", "select 0");
        Game.play(setup);
        return Game.play("tooltip").stream().filter(l -> l.startsWith("[tooltip]")).toList();
    }

    /** Magic Repair heals 1 point per 20 ticks; a plain wand does not heal. */
    @Test
    void magicRepairRegenerates() {
        // Both wands take 40 damage but only slot 0 is enchanted. 100 ticks are five 20-tick
        // periods, so slot 0 heals from 40 to 35 while slot 1 stays at 40.
        List<String> out = Game.freshPlayer("give runewright:magic_wand", "give runewright:magic_wand",
                "select 0", "damage 40", "enchant runewright:magic_repair 1", "select 1", "damage 40", "tick 100", "inv");
        assertTrue(out.contains("[inv] 0: 1 Magic Wand (damage 35/512) [runewright:magic_repair 1]"), String.join("\n", out));
        assertTrue(out.contains("[inv] 1: 1 Magic Wand (damage 40/512)"), String.join("\n", out));
    }

    /** Tooltip lines for a new, a damaged plain and a Magic Repair wand. */
    @Test
    void wandTooltip() {
        List<String> plain = tooltip();
        assertEquals("[tooltip] Durability: 512 / 512", plain.get(1));
        assertEquals(USAGE, plain.subList(2, 9));

        // Damage adds the anvil hint at index 2, which moves the usage block to index 3.
        List<String> damaged = tooltip("damage 40");
        assertEquals(List.of("[tooltip] Durability: 472 / 512", "[tooltip] Repair it in an anvil with Magic Arcane"), damaged.subList(1, 3));
        assertEquals(USAGE, damaged.subList(3, 10));

        // Magic Repair swaps the anvil hint for three lines, which moves the usage block to index
        // 5.
        List<String> repair = tooltip("damage 40", "enchant runewright:magic_repair 1");
        assertEquals(List.of("[tooltip] Durability: 472 / 512", "[tooltip] Magic Repair: the wand mends itself",
                "[tooltip] Builds cost no durability", "[tooltip] Regains 1 durability every second"), repair.subList(1, 5));
        assertEquals(USAGE, repair.subList(5, 12));
        assertFalse(repair.toString().contains("anvil"), repair.toString());
    }

    /** Magic Arcane repairs 128 per item in an anvil, cost = items used; no output otherwise. */
    @Test
    void anvilRepair() {
        // Slot 0 holds a wand damaged by 250, slot 1 Magic Arcane, slot 2 dirt and slot 3 an
        // undamaged wand. One item heals 128, leaving 122. With two items in slot 1, 250 against
        // 256 reaches 0 at cost 2. Dirt, an undamaged wand, or arcane with no wand give no output.
        List<String> out = Game.freshPlayer("give runewright:magic_wand", "give runewright:magic_arcane 1",
                "give minecraft:dirt 2", "give runewright:magic_wand", "select 0", "damage 250", "anvil 0 1",
                "give runewright:magic_arcane 1", "anvil 0 1", "anvil 0 2", "anvil 3 1", "anvil 2 1");
        List<String> anvil = out.stream().filter(l -> l.startsWith("[anvil]")).toList();
        assertEquals(List.of("[anvil] output 1 Magic Wand (damage 122/512), xp cost 1, material cost 1",
                "[anvil] output 1 Magic Wand (damage 0/512), xp cost 2, material cost 2",
                "[anvil] no output", "[anvil] no output", "[anvil] no output"), anvil, String.join("\n", out));
    }
}
