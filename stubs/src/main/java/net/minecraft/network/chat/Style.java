// Stand-in for Minecraft's text Style: immutable colour and bold/italic flags.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** How a piece of text looks; unset properties are null so one style can be laid over another. */
public record Style(Integer color, Boolean bold, Boolean italic) {
    /** The style with nothing set. */
    public static final Style EMPTY = new Style(null, null, null);

    /** This style with an RGB colour (an alpha byte is dropped). */
    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, bold, italic);
    }

    /** This style with bold set. */
    public Style withBold(Boolean value) {
        return new Style(color, value, italic);
    }

    /** This style with italic set. */
    public Style withItalic(Boolean value) {
        return new Style(color, bold, value);
    }

    /** The set properties in words, e.g. "#55ff55 bold", for the screen dump; "" when nothing is set. */
    public String describe() {
        StringBuilder text = new StringBuilder();
        if (color != null) text.append(String.format("#%06x", color));
        if (Boolean.TRUE.equals(bold)) text.append(" bold");
        if (Boolean.TRUE.equals(italic)) text.append(" italic");
        return text.toString().trim();
    }

    Style applyFormat(ChatFormatting formatting) {
        return formatting.getColor() == null ? withItalic(true) : withColor(formatting.getColor());
    }

    Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic);
    }
}
