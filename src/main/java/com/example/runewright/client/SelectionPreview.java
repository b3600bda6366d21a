package com.example.runewright.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side snapshot of preview data synced from the server.
 * Precomputes all block positions of the cuboid once on update, so the render path
 * iterates only over a flat list.
 */
public final class SelectionPreview {
    /**
     * One shared client-side instance; update and clear overwrite its fields in place rather than
     * creating a new snapshot.
     */
    public static final SelectionPreview CLIENT_PREVIEW = new SelectionPreview();

    private BlockPos pos1;
    private BlockPos pos2;
    private List<Block> blocks = List.of();
    private int activeIndex;
    private int selectionId;

    /** All block positions inside the cuboid (may be large for big selections). */
    private List<BlockPos> positions = List.of();
    /** Surface-only subset for outline rendering (positions with at least one missing neighbor). */
    private List<BlockPos> outlinePositions = List.of();
    /** Position -> scan index, precomputed in the same loop as {@link #positions} (no second pass). */
    private Map<BlockPos, Integer> scanIndices = Map.of();
    /** Pre-computed center of the cuboid. */
    private Vec3 center = Vec3.ZERO;

    /**
     * After any update the position list holds at least one entry, because the loops run from min
     * to max inclusive. So this is false only before the first update or after clear.
     */
    public boolean hasPreview() {
        return pos1 != null && pos2 != null && !positions.isEmpty();
    }

    public boolean hasBlocks() {
        return !blocks.isEmpty();
    }

    public List<BlockPos> positions() {
        return positions;
    }

    public List<BlockPos> outlinePositions() {
        return outlinePositions;
    }

    public List<Block> blocks() {
        return blocks;
    }

    public int activeIndex() {
        return activeIndex;
    }

    /** Scan-order build index of a position in the current selection (0 if it is not part of it). */
    public int scanIndexFor(BlockPos pos) {
        Integer idx = scanIndices.get(pos);
        return idx == null ? 0 : idx;
    }

    /** Whether a position lies inside the current selection. */
    public boolean contains(BlockPos pos) {
        return scanIndices.containsKey(pos);
    }

    /** Pre-computed center of the selection cuboid. */
    public Vec3 center() {
        return center;
    }

    public BlockPos pos1() {
        return pos1;
    }

    public BlockPos pos2() {
        return pos2;
    }

    public void clear() {
        this.pos1 = null;
        this.pos2 = null;
        this.blocks = List.of();
        this.positions = List.of();
        this.outlinePositions = List.of();
        this.scanIndices = Map.of();
        this.activeIndex = 0;
        this.selectionId = 0;
        this.center = Vec3.ZERO;
    }

    /**
     * The corners may come in any order and are normalized to min/max. The volume is not limited
     * here: every cell gets its own BlockPos and map entry.
     */
    public void update(BlockPos p1, BlockPos p2, List<Block> newBlocks, int newActiveIndex, int newSelectionId) {
        this.pos1 = p1;
        this.pos2 = p2;
        // List.copyOf rejects null elements, and the copy keeps later changes to the caller's list
        // out of the preview.
        this.blocks = List.copyOf(newBlocks);
        this.activeIndex = newActiveIndex;
        this.selectionId = newSelectionId;

        int minX = Math.min(p1.getX(), p2.getX());
        int minY = Math.min(p1.getY(), p2.getY());
        int minZ = Math.min(p1.getZ(), p2.getZ());
        int maxX = Math.max(p1.getX(), p2.getX());
        int maxY = Math.max(p1.getY(), p2.getY());
        int maxZ = Math.max(p1.getZ(), p2.getZ());

        List<BlockPos> newPos = new ArrayList<>();
        // Fill the index map in the same loop.
        Map<BlockPos, Integer> newIndices = new HashMap<>();
        // Scan order runs x fastest, then y, then z. For a 2x2x2 cuboid at the origin, (1,0,0) is
        // index 1, (0,1,0) is index 2 and (0,0,1) is index 4.
        int i = 0;
        for (int z = minZ; z <= maxZ; z++) {
            for (int y = minY; y <= maxY; y++) {
                for (int x = minX; x <= maxX; x++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    newPos.add(pos);
                    newIndices.put(pos, i);
                    i++;
                }
            }
        }
        this.positions = newPos;
        this.scanIndices = newIndices;

        // Materialize only the surface (face) subset once.
        List<BlockPos> surface = new ArrayList<>();
        for (BlockPos p : newPos) {
            // A position is on the surface when any of its six face neighbours lies outside the
            // cuboid. A 3x3x3 cuboid keeps 26 of 27 positions, and any axis thinner than 3 makes
            // every position surface.
            boolean interior = newIndices.containsKey(p.above())
                    && newIndices.containsKey(p.below())
                    && newIndices.containsKey(p.north())
                    && newIndices.containsKey(p.south())
                    && newIndices.containsKey(p.east())
                    && newIndices.containsKey(p.west());
            if (!interior) {
                surface.add(p);
            }
        }
        this.outlinePositions = surface;
        // Block coordinates name the minimum corner of a unit cube, hence the +1. For min 0 and
        // max 3, the centre is 2.0, the middle of the span 0 to 4.
        this.center = new Vec3(
                (minX + maxX + 1) / 2.0,
                (minY + maxY + 1) / 2.0,
                (minZ + maxZ + 1) / 2.0);
    }
}
