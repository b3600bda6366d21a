package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The hologram and HUD a frame draws for a selection. */
class HologramTest {
    private static final String ACTIVE = "a06cff6c";
    private static final String GHOST = "8cffffff";

    /** Wireframe without blocks, tinted ghost blocks with them, tints follow R, nothing from afar, HUD line. */
    @Test
    void drawsHologram() {
        List<String> wire = Game.freshPlayer("give runewright:magic_wand", "give stone 64", "give dirt 32", "tp -30 64 -30",
                "look -31 64 -36", "mouse right", "tick 4", "look -29 66 -34", "mouse right", "tick 1", "frame");
        assertTrue(wire.contains("[frame] quads 0 outlines 26"), wire::toString);
        List<String> ghosts = Game.play("key B", "tick 1", "click 82 shift", "click 83 shift", "click 53", "tick 1", "frame");
        assertEquals(List.of(54, 30, 24), quads(ghosts), ghosts::toString);
        assertTrue(ghosts.containsAll(List.of("[hud] Active block: Stone",
                "[hud] V build | F cancel | R next block | H menu")), ghosts::toString);
        List<String> cycled = Game.play("key R", "tick 1", "frame");
        assertEquals(List.of(54, 24, 30), quads(cycled), cycled::toString);
        assertTrue(cycled.contains("[hud] Active block: Dirt"), cycled::toString);
        List<String> far = Game.play("tp -30 64 40", "frame");
        assertTrue(far.contains("[frame] quads 0 outlines 0"), far::toString);
    }

    /** Quads in all, in the active tint and in the ghost tint, from the frame line. */
    private static List<Integer> quads(List<String> out) {
        return List.of(count(out, "quads (\\d+)"), count(out, "tint " + ACTIVE + ": (\\d+)"), count(out, "tint " + GHOST + ": (\\d+)"));
    }

    private static int count(List<String> out, String regex) {
        Pattern pattern = Pattern.compile(regex);
        for (String line : out) {
            Matcher m = pattern.matcher(line);
            if (line.startsWith("[frame]") && m.find()) return Integer.parseInt(m.group(1));
        }
        return -1;
    }
}
