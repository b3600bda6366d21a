package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Building through the launcher, and the rules of tryBuild and its accounting. */
class BuildTest {
    /** Wand in slot 0 with 64 stone and 64 dirt, blocks [stone, dirt] confirmed in the selection grid. */
    static final List<String> READY = List.of("give runewright:magic_wand", "give stone 64", "give dirt 64",
            "select 0", "sneak on", "mouse right", "sneak off", "click 82 shift", "click 83 shift", "click 53");

    /** Right-clicks the two corners with the wand. */
    static List<String> region(String a, String b) {
        return List.of("look " + a, "mouse right", "tick 4", "look " + b, "mouse right", "tick 4");
    }

    /** Flattens strings and lists of strings into one command array. */
    static String[] cmds(Object... parts) {
        List<String> all = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof List<?> list) list.forEach(c -> all.add((String) c));
            else all.add((String) part);
        }
        return all.toArray(String[]::new);
    }

    /** Asserts that every expected line was printed. */
    static void has(List<String> out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), () -> "missing '" + line + "' in " + out);
    }

    /** Asserts that a printed line starts with the prefix and contains every part. */
    static void line(List<String> out, String prefix, String... parts) {
        String found = out.stream().filter(l -> l.startsWith(prefix)).findFirst().orElse(null);
        assertTrue(found != null, () -> "no line '" + prefix + "' in " + out);
        for (String part : parts) assertTrue(found.contains(part), () -> "'" + part + "' not in " + found);
    }

    /** V builds 24 blocks alternating in scan order, takes exactly 12 + 12 blocks and 2 durability. */
    @Test
    void vBuildsTheRegion() {
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", READY, region("30 64 30", "33 65 32"),
                "key V", "tick 5", "count 30 64 30 33 65 32 minecraft:stone", "count 30 64 30 33 65 32 minecraft:dirt",
                "block 31 64 30", "block 30 65 30", "block 33 65 32", "inv"));
        has(out, "[chat] Build completed: 24 blocks placed.", "[sound] minecraft:block.amethyst_block.chime v0.8 p1.0",
                "[count] 12 minecraft:stone", "[count] 12 minecraft:dirt", "[block] 31 64 30: minecraft:dirt",
                "[block] 30 65 30: minecraft:stone", "[block] 33 65 32: minecraft:dirt",
                "[inv] 0: 1 Magic Wand (damage 2/512)", "[inv] 1: 52 Stone", "[inv] 2: 52 Dirt");
    }

    /** Build trigger: left then right click on the hologram builds within 500 ms; a later right click selects instead. */
    @Test
    void hologramClicksBuildOnlyWithinTheWindow() {
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", READY, region("35 64 35", "38 65 37"),
                "look 36 64 36", "mouse left", "tick 12", "mouse right", "tick 4", "look 38 65 37", "mouse right",
                "tick 4", "look 36 64 36", "mouse left", "mouse right", "tick 5", "count 35 64 35 38 65 37 minecraft:air"));
        has(out, "[chat] First position set to 36, 64, 36.", "[chat] Build completed: 12 blocks placed.",
                "[count] 12 minecraft:air");
    }

    /** tryBuild refusals: no blocks, spectator, wand too weak, not enough blocks, too damaged, blocked positions. */
    @Test
    void refusalsPlaceNothing() throws Exception {
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", "give runewright:magic_wand", "select 0",
                region("20 64 20", "39 84 39"), "key V", "tick 10", READY.subList(1, READY.size()), "mode spectator", "key V", "tick 10",
                "mode survival", "key V", "tick 10", region("20 64 35", "29 65 44"), "key V", "tick 10",
                "damage 500", "key V", "tick 10"));
        has(out, "[chat] No valid blocks chosen.", "[chat] You cannot build in this game mode.",
                "[chat] This build costs 525 durability, more than the wand's 512 (1 point per 16 blocks).",
                "[chat] Not enough blocks in your inventory:", "[chat] - Stone: 36 missing", "[chat] - Dirt: 36 missing",
                "[chat] The wand is too damaged for this build. Repair it first.");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[chat] Build completed")), out::toString);
        Path dir = Files.createTempDirectory("t3-keep");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/runewright-common.toml"), "replaceExistingBlocks = false\n");
        List<String> fork = Game.fork(dir, List.of(), cmds("tp 30 64 30", READY, region("30 63 30", "31 64 30"),
                "key V", "tick 5", "count 30 63 30 31 64 30 minecraft:stone"));
        has(fork, "[chat] 2 positions are already occupied and replacing is off.", "[count] 0 minecraft:stone");
    }

    /** The world's height: the top layer (y 319) builds and undoes whole, a corner below y -64 is refused. */
    @Test
    void worldHeightBounds() {
        List<String> out = Game.freshPlayer(cmds("tp 0 310 0", READY, region("1 318 1", "2 319 2"), "key V", "tick 5",
                "tick 10", "key H", "tick 11", "click 0", "tick 2", "count 1 318 1 2 319 2 minecraft:air", "click 53",
                "tp 0 -60 0", region("1 -65 1", "2 -64 2"), "key V", "tick 5"));
        has(out, "[chat] Build completed: 8 blocks placed.", "[chat] Undo done: 8 blocks restored.",
                "[count] 8 minecraft:air", "[chat] The selection reaches outside the world.");
    }

    /** Bedrock is kept in survival with the protected-skipped line and replaced in creative, which takes no blocks or durability. */
    @Test
    void protectedBlocksAndCreative() {
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", READY, "setblock 40 64 20 minecraft:bedrock",
                region("40 64 20", "41 64 20"), "key V", "tick 5", "block 40 64 20"));
        has(out, "[chat] Build completed: 1 blocks placed.", "[chat] 1 protected blocks were left in place.",
                "[block] 40 64 20: minecraft:bedrock");
        out = Game.play(cmds("mode creative", "tick 6", region("40 64 20", "41 64 20"), "key V", "tick 5",
                "block 40 64 20", "inv"));
        has(out, "[chat] Build completed: 1 blocks placed.", "[block] 40 64 20: minecraft:stone",
                "[inv] 0: 1 Magic Wand (damage 1/512)", "[inv] 1: 64 Stone", "[inv] 2: 63 Dirt");
    }

    /** Durability: a 64-block build costs 4, 2 with Solidity II, nothing with Magic Repair. */
    @Test
    void durabilityAccounting() {
        List<String> out = Game.freshPlayer(cmds("tp 30 64 30", READY, region("20 64 20", "23 67 23"),
                "key V", "tick 5", "inv", "damage 0", "enchant runewright:solidity 2", region("25 64 20", "28 67 23"),
                "key V", "tick 5", "inv"));
        has(out, "[inv] 0: 1 Magic Wand (damage 4/512)", "[inv] 0: 1 Magic Wand (damage 2/512) [runewright:solidity 2]");
        out = Game.play(cmds("give stone 64", "give dirt 64", "give runewright:magic_wand", "select 3",
                "enchant runewright:magic_repair 1", region("20 64 25", "23 67 28"), "key V", "tick 5", "inv"));
        has(out, "[chat] Build completed: 64 blocks placed.", "[inv] 3: 1 Magic Wand (damage 0/512) [runewright:magic_repair 1]");
    }
}
