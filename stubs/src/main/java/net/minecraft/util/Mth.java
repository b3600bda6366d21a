// Stand-in for Minecraft's Mth: small math helpers.
package net.minecraft.util;

/** Clamping and flooring used by the game code. */
public final class Mth {
    private Mth() {}

    /** The value limited to [min, max]. */
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** The value limited to [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Math.min(Math.max(value, min), max);
    }

    /** The value limited to [min, max]. */
    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    /** The value limited to [min, max]. */
    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /** The largest int not above the value (block coordinate of a point). */
    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
