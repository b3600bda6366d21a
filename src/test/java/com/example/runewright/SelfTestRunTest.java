package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SelfTestRunTest {
    /** One PASS line per self-test check: ore ... Magic Repair regeneration. */
    private static final List<String> CHECKS = List.of("arcane_ore drops 1 Raw Arcane",
            "deepslate_arcane_ore silk touch drops the ore block", "raw arcane smelts into an arcane ingot in a furnace",
            "arcane ore veins are small", "arcane pickaxe durability beats netherite", "arcane armour protection beats netherite",
            "Magic Repair book drops from Nether chest loot", "Magic Repair book never drops outside the Nether",
            "undo history keeps every step", "undo restores the previous block", "redo puts the built block back",
            "wand menu close button is clickable", "a preference cannot unlock a server-forbidden setting",
            "hollow build only charges for the shell", "bedrock is a protected block", "wand menu opens the settings page",
            "a 24576 block build places every block", "re-running a build over its own result is a clean no-op",
            "a megabuild is refused by a wand without Magic Repair", "a survival build cannot replace bedrock",
            "creative may still replace an indestructible block", "Magic Repair regenerates the wand",
            "wand without Magic Repair does not regenerate");

    /** The self-test with .build and .exit passes every check and halts the server itself. */
    @Test
    void selfTestPassesAndExits(@TempDir Path dir) {
        long start = System.nanoTime();
        // The self-test limits the wand's own tick to its budget plus 11 ms, 15 ms of wall-clock time by
        // default; on two cores the first, still interpreted ticks can pass that while the JIT's
        // optimising tier compiles, so the quick tier alone is used.
        List<String> out = Game.fork(dir, List.of("-XX:TieredStopAtLevel=1", "-Drunewright.selftest=true",
                "-Drunewright.selftest.build=true", "-Drunewright.selftest.exit=true"), "tick 1200");
        long seconds = (System.nanoTime() - start) / 1_000_000_000L;
        String all = String.join("\n", out);
        assertTrue(out.stream().noneMatch(l -> l.contains("[SELFTEST] FAIL")), all);
        for (String check : CHECKS) {
            assertTrue(out.stream().anyMatch(l -> l.contains("[SELFTEST] PASS " + check)), check + "\n" + all);
        }
        assertTrue(all.contains("[SELFTEST] stopping the test server"), all);
        assertTrue(seconds < 40, "ran " + seconds + " s");
    }
}
