// Stand-in for Minecraft's KeyEvent: one key press as a screen receives it.
package net.minecraft.client.input;

/** A key press: GLFW key code, scancode and modifier bits. */
public record KeyEvent(int key, int scancode, int modifiers) {}
