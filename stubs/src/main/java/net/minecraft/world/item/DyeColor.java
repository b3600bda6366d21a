// Stand-in for Minecraft's DyeColor: the sixteen dye colours.
package net.minecraft.world.item;

import java.util.Locale;

/** The dye colours; their names prefix coloured items ("black_stained_glass_pane"). */
public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    /** Lower-case name, e.g. "light_blue". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
