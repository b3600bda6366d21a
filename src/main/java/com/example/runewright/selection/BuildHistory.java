/*
 * Keeps per-player undo and redo stacks of block-state changes in two static maps keyed by UUID,
 * with every public method synchronized on the class. A new build goes through record, which
 * appends to the undo stack and drops that player's redo stack. The pop methods hand back the
 * newest entry. Push and restore put an entry back on either stack: push trims it, restore does
 * not. Trimming removes the oldest entries first, against a step limit and a total-position limit.
 */
package com.example.runewright.selection;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * In-memory undo/redo stacks keyed by player UUID.
 */
public final class BuildHistory {

    /**
     * Result of a single build: dimension + per-position state transitions
     */
    public static final class Entry {
        private final ResourceKey<Level> dimension;
        private final List<BlockPos> positions;
        private final List<BlockState> oldStates;
        private final List<BlockState> newStates;

        /**
         * List.copyOf stores unmodifiable copies and throws on a null list or null element; size()
         * counts positions only.
         */
        public Entry(ResourceKey<Level> dimension, List<BlockPos> positions,
                     List<BlockState> oldStates, List<BlockState> newStates) {
            this.dimension = dimension;
            this.positions = List.copyOf(positions);
            this.oldStates = List.copyOf(oldStates);
            this.newStates = List.copyOf(newStates);
        }

        public ResourceKey<Level> dimension() {
            return dimension;
        }

        public List<BlockPos> positions() {
            return positions;
        }

        public List<BlockState> oldStates() {
            return oldStates;
        }

        public List<BlockState> newStates() {
            return newStates;
        }

        public int size() {
            return positions.size();
        }
    }

    /**
     * Each deque works as a stack: the newest entry sits at the tail (addLast/pollLast) and
     * trimming removes from the head. A player's map entry stays after its deque empties, until
     * clear removes it.
     */
    private static final Map<UUID, Deque<Entry>> UNDO = new HashMap<>();
    private static final Map<UUID, Deque<Entry>> REDO = new HashMap<>();

    private BuildHistory() {
    }

    /**
     * Appending a fresh build discards the player's whole redo stack, so a redo right after a new
     * build gets null.
     */
    public static synchronized void record(UUID id, Entry entry, int maxSteps, int maxPositions) {
        Deque<Entry> undo = UNDO.computeIfAbsent(id, key -> new ArrayDeque<>());
        undo.addLast(entry);
        REDO.remove(id);
        trim(undo, maxSteps, maxPositions);
    }

    /**
     * Never removes the last remaining entry, even when it alone exceeds maxPositions or maxSteps
     * is zero. Example: maxSteps 3, maxPositions 100 and sizes 40, 50, 30 give a total of 120; the
     * 40 entry is dropped, leaving 80 in two steps.
     */
    private static void trim(Deque<Entry> undo, int maxSteps, int maxPositions) {
        int total = 0;
        for (Entry entry : undo) {
            total += entry.size();
        }
        while (undo.size() > 1 && (undo.size() > maxSteps || total > maxPositions)) {
            total -= undo.removeFirst().size();
        }
    }

    public static synchronized Entry popUndo(UUID id) {
        return pop(UNDO.get(id));
    }

    public static synchronized Entry popRedo(UUID id) {
        return pop(REDO.get(id));
    }

    /**
     * Unlike record, this leaves the redo stack alone.
     */
    public static synchronized void pushUndo(UUID id, Entry entry, int maxSteps, int maxPositions) {
        Deque<Entry> undo = UNDO.computeIfAbsent(id, key -> new ArrayDeque<>());
        undo.addLast(entry);
        trim(undo, maxSteps, maxPositions);
    }

    public static synchronized void pushRedo(UUID id, Entry entry, int maxSteps, int maxPositions) {
        Deque<Entry> redo = REDO.computeIfAbsent(id, key -> new ArrayDeque<>());
        redo.addLast(entry);
        trim(redo, maxSteps, maxPositions);
    }

    /**
     * Appends without trimming, so the stack may exceed the limits until the next trimmed push.
     */
    public static synchronized void restoreUndo(UUID id, Entry entry) {
        UNDO.computeIfAbsent(id, key -> new ArrayDeque<>()).addLast(entry);
    }

    public static synchronized void restoreRedo(UUID id, Entry entry) {
        REDO.computeIfAbsent(id, key -> new ArrayDeque<>()).addLast(entry);
    }

    public static synchronized int undoDepth(UUID id) {
        Deque<Entry> undo = UNDO.get(id);
        return undo == null ? 0 : undo.size();
    }

    public static synchronized int redoDepth(UUID id) {
        Deque<Entry> redo = REDO.get(id);
        return redo == null ? 0 : redo.size();
    }

    public static synchronized void clear(UUID id) {
        UNDO.remove(id);
        REDO.remove(id);
    }

    /**
     * Returns null when the player has no deque or it is empty.
     */
    private static Entry pop(Deque<Entry> stack) {
        if (stack == null) {
            return null;
        }
        Entry entry = stack.pollLast();
        if (stack.isEmpty()) {
            stack.clear();
        }
        return entry;
    }
}
