/*
 * Holds one player's mutable selection: two corner positions, the picked blocks with an active
 * index, per-setting Boolean overrides combined with a config default, a hollow flag and several
 * timestamps. The corner setters drive the preview state: setPos1 turns preview off, and setPos2
 * turns it on and bumps selectionId once the corners differ. reset wipes the corners, flags,
 * active index and selection timestamp. Nothing here is synchronized.
 */
package com.example.runewright.selection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * In-memory runtime selection state for one player.
 */
public class PlayerSelectionData {

    private BlockPos pos1;
    private BlockPos pos2;
    /**
     * selectedBlocks() returns this list as-is, so callers edit it directly; activeBlockIndex is
     * only wrapped into range when setActiveBlockIndex runs, not when the list changes.
     */
    private List<SelectedBlock> selectedBlocks = new ArrayList<>();
    private int activeBlockIndex;
    /**
     * Counts completed selections: raised only by setPos2 when the corners differ, and never
     * cleared by reset.
     */
    private int selectionId;
    /**
     * Zero means no selection time is set, and isExpired never reports expiry for it.
     */
    private long lastSelectionTimestamp;
    private long lastBuildRequestTimestamp;
    private boolean previewActive;
    private boolean awaitingSecondClick;
    private long leftClickTimestamp;

    // Per-player overrides. null = use default.
    // When the config default is false, the effective value is forced to
    // false regardless of the override.
    private Boolean replaceOverride;
    private Boolean creativeConsumeOverride;
    private Boolean blockEntitiesOverride;
    private Boolean fluidsOverride;
    private Boolean previewOverride;

    // "Hollow" build mode flag.
    private boolean hollow;

    // Timestamps of the last position / menu requests.
    private long lastPositionRequestTimestamp;
    private long lastMenuRequestTimestamp;

    public BlockPos pos1() {
        return pos1;
    }

    public BlockPos pos2() {
        return pos2;
    }

    public List<SelectedBlock> selectedBlocks() {
        return selectedBlocks;
    }

    public int activeBlockIndex() {
        return activeBlockIndex;
    }

    public int selectionId() {
        return selectionId;
    }

    public long lastSelectionTimestamp() {
        return lastSelectionTimestamp;
    }

    public long lastBuildRequestTimestamp() {
        return lastBuildRequestTimestamp;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    public boolean isAwaitingSecondClick() {
        return awaitingSecondClick;
    }

    public Boolean replaceOverride() {
        return replaceOverride;
    }

    public void setReplaceOverride(Boolean value) {
        this.replaceOverride = value;
    }

    public boolean effectiveReplaceExisting(boolean configDefault) {
        // Default "no" → force false. Otherwise: override if set, else default.
        return configDefault && (replaceOverride == null || replaceOverride);
    }

    public Boolean creativeConsumeOverride() {
        return creativeConsumeOverride;
    }

    public void setCreativeConsumeOverride(Boolean value) {
        this.creativeConsumeOverride = value;
    }

    /**
     * Same rule as every effective method here: a false default gives false; with a true default,
     * a null or TRUE override gives true and only FALSE gives false.
     */
    public boolean effectiveCreativeConsumes(boolean configDefault) {
        return configDefault && (creativeConsumeOverride == null || creativeConsumeOverride);
    }

    public Boolean blockEntitiesOverride() {
        return blockEntitiesOverride;
    }

    public void setBlockEntitiesOverride(Boolean value) {
        this.blockEntitiesOverride = value;
    }

    public boolean effectiveBlockEntities(boolean configDefault) {
        return configDefault && (blockEntitiesOverride == null || blockEntitiesOverride);
    }

    public Boolean fluidsOverride() {
        return fluidsOverride;
    }

    public void setFluidsOverride(Boolean value) {
        this.fluidsOverride = value;
    }

    public boolean effectiveFluids(boolean configDefault) {
        return configDefault && (fluidsOverride == null || fluidsOverride);
    }

    public Boolean previewOverride() {
        return previewOverride;
    }

    public void setPreviewOverride(Boolean value) {
        this.previewOverride = value;
    }

    public boolean effectivePreview(boolean configDefault) {
        return configDefault && (previewOverride == null || previewOverride);
    }

    public boolean isHollow() {
        return hollow;
    }

    public void setHollow(boolean value) {
        this.hollow = value;
    }

    public long lastPositionRequestTimestamp() {
        return lastPositionRequestTimestamp;
    }

    public void setLastPositionRequestTimestamp(long value) {
        this.lastPositionRequestTimestamp = value;
    }

    public long lastMenuRequestTimestamp() {
        return lastMenuRequestTimestamp;
    }

    public void setLastMenuRequestTimestamp(long value) {
        this.lastMenuRequestTimestamp = value;
    }

    public long leftClickTimestamp() {
        return leftClickTimestamp;
    }

    /**
     * floorMod wraps in both directions: with three blocks, -1 becomes 2 and 4 becomes 1; an empty
     * list gives 0.
     */
    public void setActiveBlockIndex(int index) {
        if (!selectedBlocks.isEmpty()) {
            activeBlockIndex = Math.floorMod(index, selectedBlocks.size());
        } else {
            activeBlockIndex = 0;
        }
    }

    /**
     * pos2 is left unchanged, so hasCompleteSelection can report true right away if the old pos2
     * differs from the new pos1.
     */
    public void setPos1(BlockPos pos, long time) {
        this.pos1 = pos;
        this.lastSelectionTimestamp = time;
        this.previewActive = false;
        this.awaitingSecondClick = false;
    }

    /**
     * The timestamp updates on every call, but previewActive is only ever set here, never cleared;
     * equal corners or a missing pos1 leave it and selectionId as they were.
     */
    public void setPos2(BlockPos pos, long time) {
        this.pos2 = pos;
        this.lastSelectionTimestamp = time;
        if (pos1 != null && !pos1.equals(pos)) {
            this.selectionId++;
            this.previewActive = true;
        }
    }

    public void setLastBuildRequestTimestamp(long time) {
        this.lastBuildRequestTimestamp = time;
    }

    public void setAwaitingSecondClick(boolean value, long time) {
        this.awaitingSecondClick = value;
        this.leftClickTimestamp = time;
    }

    /**
     * Only switching off clears awaitingSecondClick; switching on leaves it as it is.
     */
    public void setPreviewActive(boolean active) {
        this.previewActive = active;
        if (!active) {
            this.awaitingSecondClick = false;
        }
    }

    public void setSelectionTimestamp(long time) {
        this.lastSelectionTimestamp = time;
    }

    /**
     * Keeps the block list, selectionId, overrides, hollow flag and the build, position and menu
     * request timestamps.
     */
    public void reset() {
        this.pos1 = null;
        this.pos2 = null;
        this.previewActive = false;
        this.awaitingSecondClick = false;
        this.activeBlockIndex = 0;
        this.lastSelectionTimestamp = 0;
        this.leftClickTimestamp = 0;
    }

    public void clearSelection() {
        reset();
    }

    public boolean hasCompleteSelection() {
        return this.pos1 != null && this.pos2 != null && !this.pos1.equals(this.pos2);
    }

    /**
     * The comparison is strict: with last 1000 and timeout 500, now 1500 is not expired and 1600
     * is.
     */
    public boolean isExpired(long now, long timeoutMillis) {
        return this.lastSelectionTimestamp != 0 && now - this.lastSelectionTimestamp > timeoutMillis;
    }
}
