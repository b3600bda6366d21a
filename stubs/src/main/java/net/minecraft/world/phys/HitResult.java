// Stand-in for Minecraft's HitResult: what the crosshair points at.
package net.minecraft.world.phys;

/** The target under the crosshair and the point where it was hit. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

}
