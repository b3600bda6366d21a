/*
 * Selects regions with the wand, checks which corner clicks are refused, and cancels the preview
 * with G and F, judging each step mostly by the chat lines it prints.
 */
package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Selecting a region and cancelling the preview through the launcher. */
class SelectionTest {
    /**
     * Sets two corners of a 3 by 3 by 3 region; the tick 4 after each click lets the click
     * cooldown pass.
     */
    private static final String[] SELECT = {"tick 4", "look -30 63 -35", "mouse right", "tick 4",
        "look -28 65 -33", "mouse right", "tick 1"};

    /** Two right-clicks with the wand print both corners and the frame shows the HUD. */
    @Test
    void selectsRegion() {
        Game.freshPlayer("give runewright:magic_wand", "tp -30 64 -30");
        List<String> out = Game.play(SELECT);
        // Game.play returns a new ArrayList, so the frame output can be appended to it.
        out.addAll(Game.play("frame"));
        assertEquals(List.of("[chat] First position set to -30, 63, -35.",
                "[chat] Second position set to -28, 65, -33."), chat(out));
        assertTrue(out.contains("[hud] No blocks chosen"), out::toString);
        assertTrue(out.contains("[hud] V build | F cancel | R next block | H menu"), out::toString);
    }

    /** Selection rules: too far, too large keeps the first corner, same position, cooldown, third click restarts, no wand. */
    @Test
    void refusals() {
        // From -30 64 -30, x 70 is 100 away, too far; -40 30 -40 to -20 104 -20 spans 21 x 75 x 21
        // = 33075 blocks, too large; -20 64 -20 gives 21 x 35 x 21 = 15435 and is accepted.
        List<String> out = Game.freshPlayer("give runewright:magic_wand", "tp -30 64 -30",
                "look 70 63 -30", "mouse right", "tick 4",
                "look -40 30 -40", "mouse right", "tick 4",
                "look -20 104 -20", "mouse right", "tick 4",
                "look -40 30 -40", "mouse right", "tick 4",
                "look -20 64 -20", "mouse right", "look -21 64 -21", "mouse right", "tick 4",
                "mouse right", "tick 4",
                "select 1", "look -25 64 -25", "mouse right", "tick 4");
        // The click at -21 64 -21 with no tick after the second corner prints nothing; the next
        // one restarts with a new first corner, and the click from empty slot 1 prints nothing.
        assertEquals(List.of(
                "[chat] That block is too far away (at most 64 blocks).",
                "[chat] First position set to -40, 30, -40.",
                "[chat] The selection is too large (at most 32768 blocks).",
                "[chat] The second position must differ from the first.",
                "[chat] Second position set to -20, 64, -20.",
                "[chat] First position set to -21, 64, -21."), chat(out));
    }

    /** G and F cancel the preview and clear the HUD; F swaps hands only without the wand. */
    @Test
    void cancelsPreview() {
        Game.freshPlayer("give runewright:magic_wand", "give stone 5", "tp -30 64 -30");
        Game.play(SELECT);
        List<String> g = Game.play("key G", "tick 1", "frame");
        assertEquals(List.of("[chat] Preview canceled."), chat(g));
        assertTrue(g.contains("[frame] quads 0 outlines 0")
                && g.stream().noneMatch(l -> l.startsWith("[hud]")), g::toString);
        Game.play(SELECT);
        List<String> f = Game.play("key F", "tick 1", "inv");
        assertEquals(List.of("[chat] Preview canceled."), chat(f));
        // With the wand held, F only cancels: offhand slot 40 stays empty.
        assertTrue(f.contains("[inv] 0: 1 Magic Wand (damage 0/512)")
                && f.stream().noneMatch(l -> l.startsWith("[inv] 40:")), f::toString);
        List<String> swap = Game.play("select 1", "key F", "tick 1", "inv");
        // Without the wand, F swaps the 5 stone into slot 40.
        assertTrue(swap.contains("[inv] 40: 5 Stone"), swap::toString);
    }

    /**
     * Keeps only chat lines; BlockChoiceTest and PreviewSettingsTest import it too.
     */
    static List<String> chat(List<String> out) {
        return out.stream().filter(l -> l.startsWith("[chat]")).toList();
    }
}
