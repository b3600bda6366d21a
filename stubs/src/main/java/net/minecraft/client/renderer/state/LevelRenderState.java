// Stand-in for Minecraft's LevelRenderState: the state a world frame is drawn from.
package net.minecraft.client.renderer.state;

/** A world frame's state; only the camera is used. */
public class LevelRenderState {
    /** The frame's camera. */
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
