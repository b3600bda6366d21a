// Stand-in for NeoForge's SubmitCustomGeometryEvent: mods submit their own world geometry for a frame.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

/** Fired on the game bus once per world frame. */
public class SubmitCustomGeometryEvent extends Event {
    private final LevelRenderState levelRenderState;
    private final SubmitNodeCollector submitNodeCollector;
    private final PoseStack poseStack;

    /** The frame's state, collector and pose stack. */
    public SubmitCustomGeometryEvent(LevelRenderState levelRenderState, SubmitNodeCollector submitNodeCollector, PoseStack poseStack) {
        this.levelRenderState = levelRenderState;
        this.submitNodeCollector = submitNodeCollector;
        this.poseStack = poseStack;
    }

    /** The frame's state (camera). */
    public LevelRenderState getLevelRenderState() {
        return levelRenderState;
    }

    /** Where geometry is submitted. */
    public SubmitNodeCollector getSubmitNodeCollector() {
        return submitNodeCollector;
    }

    /** The pose stack, at the camera. */
    public PoseStack getPoseStack() {
        return poseStack;
    }
}
