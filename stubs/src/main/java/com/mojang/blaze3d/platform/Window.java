// Stand-in for Mojang's Window: a fixed-size GUI area and the set of keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** An 854x480 window at GUI scale 2; no real window is opened. */
public class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    /** GUI width in scaled pixels (427), which screens centre themselves in. */
    public int getGuiScaledWidth() {
        return 427;
    }

    /** GUI height in scaled pixels (240). */
    public int getGuiScaledHeight() {
        return 240;
    }

    /** Whether a key is held; read through {@link InputConstants#isKeyDown}. */
    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    /** Holds or releases a key, so the launcher can play a modifier held during a scroll. */
    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }
}
