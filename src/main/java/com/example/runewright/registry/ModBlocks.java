package com.example.runewright.registry;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("runewright");

    /**
     * Stone-ore strength. Drops need the right tool; which tool that is comes from the
     * mineable/pickaxe and needs_iron_tool tags.
     */
    public static final DeferredBlock<Block> ARCANE_ORE = BLOCKS.registerSimpleBlock(
            "arcane_ore",
            properties -> properties.strength(3.0f, 3.0f).requiresCorrectToolForDrops()
    );
    /**
     * Deepslate-ore strength: harder to mine, same blast resistance.
     */
    public static final DeferredBlock<Block> DEEPSLATE_ARCANE_ORE = BLOCKS.registerSimpleBlock(
            "deepslate_arcane_ore",
            properties -> properties.strength(4.5f, 3.0f).requiresCorrectToolForDrops()
    );

    private ModBlocks() {}
}
