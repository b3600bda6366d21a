// Stand-in for Minecraft's ChatFormatting: the sixteen text colours and the format flags of chat text.
package net.minecraft;

import java.util.Locale;

/** Colours (with their RGB value) and formats (bold, italic, ...) that a text style can take. */
public enum ChatFormatting {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null),
    BOLD('l', null),
    STRIKETHROUGH('m', null),
    UNDERLINE('n', null),
    ITALIC('o', null),
    RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The legacy one-letter code. */
    public char getChar() {
        return code;
    }

    /** True for the sixteen colours. */
    public boolean isColor() {
        return color != null;
    }

    /** True for bold, italic and the other flags (not RESET). */
    public boolean isFormat() {
        return color == null && this != RESET;
    }

    /** The colour's RGB value, or null for formats. */
    public Integer getColor() {
        return color;
    }

    /** Lower-case name, e.g. "light_purple", as styles describe themselves. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The colour with exactly this RGB value, or null when none has it. */
    public static ChatFormatting byColor(int rgb) {
        for (ChatFormatting f : values()) {
            if (f.color != null && f.color == (rgb & 0xFFFFFF)) return f;
        }
        return null;
    }
}
