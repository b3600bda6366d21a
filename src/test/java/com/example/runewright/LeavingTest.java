package com.example.runewright;

import static com.example.runewright.BuildTest.READY;
import static com.example.runewright.BuildTest.cmds;
import static com.example.runewright.BuildTest.has;
import static com.example.runewright.BuildTest.region;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Leaving (logout, dimension change) rolls a running build back. */
class LeavingTest {
    private static final String COUNT = "count 60 64 -20 75 95 -5 minecraft:air";

    /** Starts a creative 16x32x16 build (8,192 blocks at 2,048 a tick) and checks it is running. */
    private static void startBigBuild() {
        List<String> out = Game.freshPlayer(cmds("tp 68 64 -12", READY, "mode creative",
                region("60 64 -20", "75 95 -5"), "key V", "tick 1", COUNT));
        String count = out.get(out.size() - 1);
        int air = Integer.parseInt(count.split(" ")[1]);
        assertTrue(air > 0 && air < 8192, () -> "build not running: " + out);
    }

    /**
     * Logout during a build leaves no placed block and puts replaced blocks back; a dimension change rolls
     * back and drops the selection.
     */
    @Test
    void leavingRollsBack() {
        startBigBuild();
        List<String> out = Game.play("logout", "login", "tick 5", COUNT);
        has(out, "[count] 8192 minecraft:air");
        startBigBuild();
        out = Game.play("dimension minecraft:the_nether", "tick 10", "key H", "tick 1", "click 4", "click 53",
                "dimension minecraft:overworld", COUNT);
        has(out, "[chat] There is no complete selection to build.", "[count] 8192 minecraft:air");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[chat] Build completed")), out::toString);
        // A build that replaces the ground gives the overwritten grass back when it is rolled back.
        String grass = "count 60 63 -20 75 63 -5 minecraft:grass_block";
        out = Game.freshPlayer(cmds("tp 68 64 -12", READY, "mode creative", region("60 60 -20", "75 91 -5"),
                "key V", "tick 1", grass, "logout", "login", grass));
        List<String> counts = out.stream().filter(l -> l.startsWith("[count]")).toList();
        assertTrue(!counts.get(0).equals("[count] 256 minecraft:grass_block")
                && counts.get(1).equals("[count] 256 minecraft:grass_block"), out::toString);
    }
}
