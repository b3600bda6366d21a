// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in use, registered at class load.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Vanilla items, registered into {@code BuiltInRegistries.ITEM} when this class loads: AIR first, then a
 * BlockItem for every vanilla block (but air and liquids), then the plain items. Tools and armour are
 * made through the same Properties calls as the mod's, from the vanilla tiers.
 */
public final class Items {
    /** The empty item (id 0). */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    private static final boolean BLOCK_ITEMS = registerBlockItems();

    // Block items (looked up; a plain item stands in when the block is missing from Blocks).
    public static final Item STONE = blockItem("stone");
    public static final Item DIRT = blockItem("dirt");
    public static final Item GRASS_BLOCK = blockItem("grass_block");
    public static final Item BEDROCK = blockItem("bedrock");
    public static final Item BARRIER = blockItem("barrier");
    public static final Item COMMAND_BLOCK = blockItem("command_block");
    public static final Item OBSIDIAN = blockItem("obsidian");
    public static final Item SHORT_GRASS = blockItem("short_grass");
    public static final Item CHEST = blockItem("chest");
    public static final Item FURNACE = blockItem("furnace");
    public static final Item GLASS = blockItem("glass");
    public static final Item GLASS_PANE = blockItem("glass_pane");
    public static final Item OAK_FENCE = blockItem("oak_fence");
    public static final Item DEEPSLATE = blockItem("deepslate");
    public static final Item COBBLESTONE = blockItem("cobblestone");
    public static final Item OAK_PLANKS = blockItem("oak_planks");
    public static final Item EMERALD_BLOCK = blockItem("emerald_block");
    public static final Item REDSTONE_TORCH = blockItem("redstone_torch");
    public static final Item STRUCTURE_VOID = blockItem("structure_void");
    public static final Item SAND = blockItem("sand");
    public static final Item IRON_ORE = blockItem("iron_ore");
    public static final Item DEEPSLATE_IRON_ORE = blockItem("deepslate_iron_ore");
    public static final Item DIAMOND_ORE = blockItem("diamond_ore");
    public static final Item DEEPSLATE_DIAMOND_ORE = blockItem("deepslate_diamond_ore");
    public static final Item COMPARATOR = blockItem("comparator");
    /** The sixteen stained glass panes, by colour. */
    public static final ByColor<Item> STAINED_GLASS_PANE = stainedGlassPanes();

    // Plain items.
    public static final Item ARROW = item("arrow", p -> p);
    public static final Item STICK = item("stick", p -> p);
    public static final Item PAPER = item("paper", p -> p);
    public static final Item BOOK = item("book", p -> p.enchantable(1));
    public static final Item ENCHANTED_BOOK = item("enchanted_book", p -> p.stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item WRITTEN_BOOK = item("written_book", p -> p.stacksTo(16));
    public static final Item KNOWLEDGE_BOOK = item("knowledge_book", p -> p.stacksTo(1).rarity(Rarity.EPIC));
    public static final Item COMPASS = item("compass", p -> p);
    public static final Item RECOVERY_COMPASS = item("recovery_compass", p -> p.rarity(Rarity.UNCOMMON));
    public static final Item MAP = item("map", p -> p);
    public static final Item ENDER_EYE = item("ender_eye", p -> p);
    public static final Item GLASS_BOTTLE = item("glass_bottle", p -> p);
    public static final Item MILK_BUCKET = item("milk_bucket", p -> p.stacksTo(1));
    public static final Item WATER_BUCKET = item("water_bucket", p -> p.stacksTo(1));
    public static final Item NAME_TAG = item("name_tag", p -> p.rarity(Rarity.UNCOMMON));
    public static final Item NETHER_STAR = item("nether_star", p -> p.rarity(Rarity.RARE));
    public static final Item SPYGLASS = item("spyglass", p -> p.stacksTo(1));
    public static final Item EMERALD = item("emerald", p -> p);
    public static final Item DIAMOND = item("diamond", p -> p);
    public static final Item IRON_INGOT = item("iron_ingot", p -> p);
    public static final Item GOLD_INGOT = item("gold_ingot", p -> p);
    public static final Item NETHERITE_INGOT = item("netherite_ingot", p -> p.fireResistant());
    public static final Item BREAD = item("bread", p -> p);
    public static final Item STRING = item("string", p -> p);

    // Tools: vanilla damage and speed arguments per tool kind.
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", p -> p.pickaxe(ToolMaterial.WOOD, 1.0f, -2.8f));
    public static final Item STONE_PICKAXE = item("stone_pickaxe", p -> p.pickaxe(ToolMaterial.STONE, 1.0f, -2.8f));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", p -> p.pickaxe(ToolMaterial.IRON, 1.0f, -2.8f));
    public static final Item GOLDEN_PICKAXE = item("golden_pickaxe", p -> p.pickaxe(ToolMaterial.GOLD, 1.0f, -2.8f));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", p -> p.pickaxe(ToolMaterial.DIAMOND, 1.0f, -2.8f));
    public static final Item NETHERITE_PICKAXE = item("netherite_pickaxe",
            p -> p.pickaxe(ToolMaterial.NETHERITE, 1.0f, -2.8f).fireResistant());
    public static final Item WOODEN_SWORD = item("wooden_sword", p -> p.sword(ToolMaterial.WOOD, 3.0f, -2.4f));
    public static final Item IRON_SWORD = item("iron_sword", p -> p.sword(ToolMaterial.IRON, 3.0f, -2.4f));
    public static final Item DIAMOND_SWORD = item("diamond_sword", p -> p.sword(ToolMaterial.DIAMOND, 3.0f, -2.4f));
    public static final Item NETHERITE_SWORD = item("netherite_sword",
            p -> p.sword(ToolMaterial.NETHERITE, 3.0f, -2.4f).fireResistant());
    public static final Item NETHERITE_AXE = item("netherite_axe",
            p -> p.axe(ToolMaterial.NETHERITE, 5.0f, -3.0f).fireResistant());
    public static final Item NETHERITE_SHOVEL = item("netherite_shovel",
            p -> p.shovel(ToolMaterial.NETHERITE, 1.5f, -3.0f).fireResistant());
    public static final Item NETHERITE_HOE = item("netherite_hoe",
            p -> p.hoe(ToolMaterial.NETHERITE, -4.0f, 0.0f).fireResistant());

    // Netherite armour.
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", ArmorType.HELMET);
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", ArmorType.CHESTPLATE);
    public static final Item NETHERITE_LEGGINGS = armor("netherite_leggings", ArmorType.LEGGINGS);
    public static final Item NETHERITE_BOOTS = armor("netherite_boots", ArmorType.BOOTS);

    private Items() {}

    private static <T extends Item> T register(String path, T item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), item);
    }

    private static Item item(String path, UnaryOperator<Item.Properties> properties) {
        return register(path, new Item(properties.apply(new Item.Properties())));
    }

    private static Item armor(String path, ArmorType type) {
        return item(path, p -> p.humanoidArmor(ArmorMaterial.NETHERITE, type).fireResistant());
    }

    /** A BlockItem for every vanilla block but air and liquids, in block order. */
    private static boolean registerBlockItems() {
        Block air = Blocks.AIR; // loads the vanilla blocks first
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (block == air || block instanceof LiquidBlock || !"minecraft".equals(id.getNamespace())) continue;
            if (BuiltInRegistries.ITEM.getValue(id) == null) {
                register(id.getPath(), new BlockItem(block, new Item.Properties()));
            }
        }
        return true;
    }

    /** The block item registered under that id; a plain item when Blocks has no such block. */
    private static Item blockItem(String path) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
        return item != null ? item : item(path, p -> p);
    }

    private static ByColor<Item> stainedGlassPanes() {
        Map<DyeColor, Item> panes = new EnumMap<>(DyeColor.class);
        for (DyeColor color : DyeColor.values()) panes.put(color, blockItem(color.getName() + "_stained_glass_pane"));
        return new ByColor<>(panes);
    }

    /** One thing per dye colour, e.g. the stained glass panes. */
    public static final class ByColor<T> {
        private final Map<DyeColor, T> byColor;

        ByColor(Map<DyeColor, T> byColor) {
            this.byColor = Map.copyOf(byColor);
        }

        /** The one of that colour. */
        public T pick(DyeColor color) {
            return byColor.get(color);
        }
    }
}
