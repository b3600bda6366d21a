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
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Vanilla items, registered into {@code BuiltInRegistries.ITEM} when this class loads: AIR first, a BlockItem
 * for every vanilla block but air and liquids, then the plain items the mod, the data and the vanilla tags name.
 */
public final class Items {
    /** The empty item (id 0). */
    public static final Item AIR = register("air", new Item(new Item.Properties()));

    static {
        Block air = Blocks.AIR; // loads the vanilla blocks first
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (block != air && !(block instanceof LiquidBlock) && id.getNamespace().equals("minecraft")) {
                // Each block item here gets default properties, unlike vanilla, where some block
                // items set their own rarity, stack size or item class.
                register(id.getPath(), new BlockItem(block, new Item.Properties()));
            }
        }
    }

    public static final Item DIRT = blockItem("dirt");
    public static final Item GRASS_BLOCK = blockItem("grass_block");
    public static final Item BARRIER = blockItem("barrier");
    public static final Item CHEST = blockItem("chest");
    public static final Item GLASS = blockItem("glass");
    public static final Item EMERALD_BLOCK = blockItem("emerald_block");
    public static final Item REDSTONE_TORCH = blockItem("redstone_torch");
    public static final Item STRUCTURE_VOID = blockItem("structure_void");
    /**
     * Vanilla's comparator item is a block item that places the comparator block; here it is a
     * plain Item.
     */
    public static final Item COMPARATOR = item("comparator", p -> p);
    /** The sixteen stained glass panes, by colour. */
    public static final ByColor<Item> STAINED_GLASS_PANE =
            new ByColor<>(color -> item(color.getName() + "_stained_glass_pane", p -> p));

    public static final Item ARROW = item("arrow", p -> p);
    public static final Item STICK = item("stick", p -> p);
    public static final Item PAPER = item("paper", p -> p);
    public static final Item BOOK = item("book", p -> p);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", p -> p.stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item WRITTEN_BOOK = item("written_book", p -> p.stacksTo(16));
    public static final Item KNOWLEDGE_BOOK = item("knowledge_book", p -> p.stacksTo(1).rarity(Rarity.EPIC));
    /**
     * Vanilla gives compasses, maps, eyes of ender, bottles, buckets, spyglasses, arrows and
     * written books their own item classes or use components; here each is a plain Item, so using
     * them does nothing special.
     */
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

    // Tools and armour: the vanilla damage and speed arguments per tool kind.
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", p -> p.pickaxe(ToolMaterial.WOOD, 1.0f, -2.8f));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", p -> p.pickaxe(ToolMaterial.IRON, 1.0f, -2.8f));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", p -> p.pickaxe(ToolMaterial.DIAMOND, 1.0f, -2.8f));
    public static final Item NETHERITE_PICKAXE = item("netherite_pickaxe", p -> p.pickaxe(ToolMaterial.NETHERITE, 1.0f, -2.8f));
    public static final Item NETHERITE_SWORD = item("netherite_sword", p -> p.sword(ToolMaterial.NETHERITE, 3.0f, -2.4f));
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", ArmorType.CHESTPLATE);

    static {
        // Named only by loot tables and vanilla tags.
        for (String path : new String[] {"diamond", "iron_ingot", "gold_ingot", "netherite_ingot", "bread", "string"}) {
            item(path, p -> p);
        }
        item("netherite_axe", p -> p.axe(ToolMaterial.NETHERITE, 5.0f, -3.0f));
        item("netherite_shovel", p -> p.shovel(ToolMaterial.NETHERITE, 1.5f, -3.0f));
        item("netherite_hoe", p -> p.hoe(ToolMaterial.NETHERITE, -4.0f, 0.0f));
        armor("netherite_helmet", ArmorType.HELMET);
        armor("netherite_leggings", ArmorType.LEGGINGS);
        armor("netherite_boots", ArmorType.BOOTS);
    }

    private Items() {}

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), item);
    }

    private static Item item(String path, UnaryOperator<Item.Properties> properties) {
        return register(path, new Item(properties.apply(new Item.Properties())));
    }

    private static Item armor(String path, ArmorType type) {
        return item(path, p -> p.humanoidArmor(ArmorMaterial.NETHERITE, type));
    }

    private static Item blockItem(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
    }

    /** One thing per dye colour, e.g. the stained glass panes. */
    public static final class ByColor<T> {
        private final Map<DyeColor, T> byColor = new EnumMap<>(DyeColor.class);

        ByColor(Function<DyeColor, T> make) {
            for (DyeColor color : DyeColor.values()) byColor.put(color, make.apply(color));
        }

        /** The one of that colour. */
        public T pick(DyeColor color) {
            return byColor.get(color);
        }
    }
}
