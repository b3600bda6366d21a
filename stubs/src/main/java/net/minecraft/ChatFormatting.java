// Stand-in for Minecraft's ChatFormatting: the text colours and formats the mod and the stand-in use.
package net.minecraft;

/** Colours (with their RGB value) and the italic format that a text style can take. */
public enum ChatFormatting {
    DARK_PURPLE(0xAA00AA), GRAY(0xAAAAAA), BLUE(0x5555FF), AQUA(0x55FFFF), LIGHT_PURPLE(0xFF55FF),
    YELLOW(0xFFFF55), WHITE(0xFFFFFF), ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** The colour's RGB value, or null for formats. */
    public Integer getColor() {
        return color;
    }
}
