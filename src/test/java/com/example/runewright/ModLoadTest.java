/*
 * Checks, in forked games with their own directories, that the mod loads and that the config file
 * it writes sets the wand's maximum durability.
 */
package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadTest {
    /**
     * Ends before the maximum, so each check appends the expected value and the closing
     * parenthesis.
     */
    private static final String WAND = "[inv] 0: 1 Magic Wand (damage 0/";

    /** The launcher loads the mod; a given wand is in the inventory at full durability. */
    @Test
    void modLoadsAndGivesTheWand(@TempDir Path dir) {
        List<String> out = Game.fork(dir, List.of(), "give runewright:magic_wand", "inv");
        assertTrue(out.stream().anyMatch(l -> l.contains("Runewright loaded")), String.join("\n", out));
        assertTrue(out.contains(WAND + "512)"), String.join("\n", out));
    }

    /** First start writes the commented defaults; an edited value counts next start; out of range falls back. */
    @Test
    void configFileDecidesWandDurability(@TempDir Path dir) throws IOException {
        Path toml = dir.resolve("config/runewright-common.toml");
        // The first start in an empty directory writes the defaults file that is read next.
        assertTrue(Game.fork(dir, List.of(), "give runewright:magic_wand", "inv").contains(WAND + "512)"));
        List<String> file = Files.readAllLines(toml);
        // key > 0 leaves room for the comment line that must sit above the key.
        int key = file.indexOf("wandDurability = 512");
        assertTrue(key > 0 && file.subList(0, key).contains("# Maximum durability of the Magic Wand."), String.join("\n", file));
        assertTrue(file.contains("# Range: 1 ~ 4096") && file.contains("maxBlockTypes = 9"), String.join("\n", file));

        for (String[] c : new String[][] {{"100", "100"}, {"99999", "512"}}) {
            // (?m) lets ^ and $ match each line, so only the wandDurability line changes; 100 lies
            // inside 1 ~ 4096 and is kept, 99999 lies outside and falls back to 512.
            Files.writeString(toml, Files.readString(toml).replaceAll("(?m)^wandDurability = \\d+$", "wandDurability = " + c[0]));
            List<String> out = Game.fork(dir, List.of(), "give runewright:magic_wand", "inv");
            assertTrue(out.contains(WAND + c[1] + ")"), c[0] + ":\n" + String.join("\n", out));
        }
    }
}
