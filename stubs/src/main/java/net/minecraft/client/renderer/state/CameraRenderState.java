// Stand-in for Minecraft's CameraRenderState: where the camera is for the frame.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

/** The camera of a frame. */
public class CameraRenderState {
    /** The camera position (the player's eye). */
    public Vec3 pos = Vec3.ZERO;
}
