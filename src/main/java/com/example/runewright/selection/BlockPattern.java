package com.example.runewright.selection;

import java.util.List;

import net.minecraft.world.level.block.Block;

/**
 * Pure logic: cycles through the selected blocks based on a per-player index.
 */
public final class BlockPattern {

    private BlockPattern() {
    }

    /**
     * Returns the block to place for the given index cycling through the list.
     */
    public static Block blockFor(List<SelectedBlock> blocks, int patternIndex) {
        // An empty list yields null, so callers must check for it.
        if (blocks.isEmpty()) {
            return null;
        }
        // floorMod keeps negative indices in range: -1 with 3 blocks → 2.
        int idx = Math.floorMod(patternIndex, blocks.size());
        return blocks.get(idx).block();
    }
}
