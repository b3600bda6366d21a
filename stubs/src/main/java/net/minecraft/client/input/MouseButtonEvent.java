// Stand-in for Minecraft's MouseButtonEvent: one mouse button press at a GUI position.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

/** A button press at (x, y) in GUI pixels; button 0 is left, 1 right; modifiers are GLFW bits. */
public record MouseButtonEvent(double x, double y, int button, int modifiers) {
    /** True when Shift was held, which makes a slot click a quick move. */
    public boolean hasShiftDown() {
        return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
    }
}
