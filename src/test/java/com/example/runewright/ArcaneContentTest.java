package com.example.runewright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ArcaneContentTest {
    /** Mines an ore placed at (201, 64, z) with the tool in hotbar slot {@code slot}; returns the mine lines. */
    private static List<String> mine(int slot, int z, String ore) {
        return Game.play("select " + slot, "setblock 201 64 " + z + " runewright:" + ore, "mine 201 64 " + z)
                .stream().filter(l -> l.startsWith("[mine]")).toList();
    }

    /** Ores need an iron pickaxe, drop raw arcane (silk touch: the ore); wooden pickaxe drops nothing. */
    @Test
    void oresDropByTool() {
        Game.freshPlayer("tp 205 64 205", "give minecraft:iron_pickaxe", "give minecraft:wooden_pickaxe", "give minecraft:iron_pickaxe");
        Game.play("select 2", "enchant minecraft:silk_touch 1");
        String[][] ores = {{"arcane_ore", "Arcane Ore"}, {"deepslate_arcane_ore", "Deepslate Arcane Ore"}};
        for (int i = 0; i < 2; i++) {
            String ore = ores[i][0];
            List<String> iron = mine(0, 201 + 3 * i, ore);
            assertTrue(iron.get(0).endsWith("correct for drops true"), iron.toString());
            assertEquals(List.of("[mine] drop 1 Raw Arcane"), iron.subList(1, iron.size()));
            List<String> wood = mine(1, 202 + 3 * i, ore);
            assertEquals(1, wood.size(), wood.toString());
            assertTrue(wood.get(0).endsWith("correct for drops false"), wood.toString());
            assertEquals(List.of("[mine] drop 1 " + ores[i][1]), mine(2, 203 + 3 * i, ore).subList(1, 2));
            assertTrue(Game.play("block 201 64 " + (202 + 3 * i)).contains("[block] 201 64 " + (202 + 3 * i) + ": minecraft:air"));
        }
    }

    /** Raw arcane smelts and blasts to an ingot; dirt has no recipe. */
    @Test
    void smeltingAndBlasting() {
        List<String> out = Game.play("smelt runewright:raw_arcane", "blast runewright:raw_arcane", "smelt minecraft:dirt");
        assertTrue(out.contains("[smelt] runewright:raw_arcane -> 1 Arcane Ingot"), out.toString());
        assertTrue(out.contains("[blast] runewright:raw_arcane -> 1 Arcane Ingot"), out.toString());
        assertTrue(out.contains("[smelt] minecraft:dirt -> nothing"), out.toString());
    }

    /** Nether fortress chests hold some Magic Repair books (~3%), dungeon chests none. */
    @Test
    void magicRepairBookLoot() {
        String book = "Enchanted Book [runewright:magic_repair 1]";
        List<String> nether = Game.play("loot minecraft:chests/nether_bridge 1000");
        int books = nether.stream().filter(l -> l.endsWith(" " + book))
                .mapToInt(l -> Integer.parseInt(l.split(" ")[1])).sum();
        assertTrue(books >= 10 && books <= 60, nether.toString());
        List<String> dungeon = Game.play("loot minecraft:chests/simple_dungeon 1000");
        assertTrue(dungeon.size() > 3 && dungeon.stream().noneMatch(l -> l.contains("magic_repair")), dungeon.toString());
    }

    /** The creative tab lists the 15 items in order, then the Magic Repair book. */
    @Test
    void creativeTabOrder() {
        List<String> names = Game.play("creative").stream().filter(l -> l.startsWith("[creative] 1 "))
                .map(l -> l.substring(13).replaceAll(" \\(damage.*", "")).toList();
        assertEquals(List.of("Magic Wand", "Arcane Ore", "Deepslate Arcane Ore", "Raw Arcane", "Arcane Ingot",
                "Magic Arcane", "Arcane Pickaxe", "Arcane Sword", "Arcane Axe", "Arcane Shovel", "Arcane Hoe",
                "Arcane Helmet", "Arcane Chestplate", "Arcane Leggings", "Arcane Boots",
                "Enchanted Book [runewright:magic_repair 1]"), names);
    }
}
