// Stand-in for Minecraft's Blocks: the vanilla blocks the game code and the launcher use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** Vanilla blocks, registered into BuiltInRegistries.BLOCK in this order when the class loads (air is number 0). */
public final class Blocks {
    /**
     * Creates and registers only these vanilla blocks when the class loads, so registry numbers
     * after stone differ from the game's, where many more blocks, such as granite and diorite, are
     * registered between them.
     */
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2.0f, 6.0f).requiresCorrectToolForDrops()));
    public static final Block DEEPSLATE = register("deepslate", new Block(Properties.of().strength(3.0f, 6.0f).requiresCorrectToolForDrops()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0f, 3.0f)));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5f)));
    /**
     * This stub's Properties discards the second strength value, so no block here keeps an
     * explosion resistance, unlike the game, where that value sets the block's blast resistance.
     */
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0f, 3600000.0f)));
    public static final Block BARRIER = register("barrier", new Block(Properties.of().strength(-1.0f, 3600000.8f)));
    public static final Block COMMAND_BLOCK = register("command_block", new Block(Properties.of().strength(-1.0f, 3600000.0f).requiresCorrectToolForDrops().blockEntity()));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(Properties.of().noCollision().replaceable().instabreak()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0f, 1200.0f).requiresCorrectToolForDrops()));
    public static final Block WATER = register("water", new LiquidBlock(Properties.of().noCollision().replaceable().liquid().strength(100.0f)));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().noCollision().replaceable().instabreak()));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f)));
    public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().strength(0.3f).partialShape()));
    public static final Block OAK_FENCE = register("oak_fence", new Block(Properties.of().strength(2.0f, 3.0f).partialShape()));
    public static final Block REDSTONE_TORCH = register("redstone_torch", new Block(Properties.of().noCollision().instabreak()));
    public static final Block CHEST = register("chest", new Block(Properties.of().strength(2.5f).blockEntity()));
    public static final Block FURNACE = register("furnace", new Block(Properties.of().strength(3.5f).requiresCorrectToolForDrops().blockEntity()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(Properties.of().strength(3.5f).requiresCorrectToolForDrops().blockEntity()));
    public static final Block EMERALD_BLOCK = register("emerald_block", new Block(Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops()));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops()));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops()));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops()));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops()));

    private Blocks() {}

    /** Registers a vanilla block as minecraft:path; returns it. */
    public static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(path), block);
    }
}
