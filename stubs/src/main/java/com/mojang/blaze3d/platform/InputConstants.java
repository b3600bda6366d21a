// Stand-in for Mojang's InputConstants: GLFW key codes and the raw key state query.
package com.mojang.blaze3d.platform;

/** Key codes the mod and the launcher name, with the held-key lookup the mod's scroll handler uses. */
public final class InputConstants {
    /** GLFW code of B. */
    public static final int KEY_B = 66;
    /** GLFW code of E. */
    public static final int KEY_E = 69;
    /** GLFW code of F. */
    public static final int KEY_F = 70;
    /** GLFW code of G. */
    public static final int KEY_G = 71;
    /** GLFW code of H. */
    public static final int KEY_H = 72;
    /** GLFW code of R. */
    public static final int KEY_R = 82;
    /** GLFW code of V. */
    public static final int KEY_V = 86;
    /** GLFW code of Escape. */
    public static final int KEY_ESCAPE = 256;

    private InputConstants() {}

    /** What kind of input a key code means; key mappings here are all keyboard keys. */
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** True while the key is held on that window (the launcher holds keys for a command). */
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }
}
