// Stand-in for Minecraft's text Style: immutable colour and bold/italic/underline/strikethrough flags.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * How a piece of text looks. Unset properties are null so that one style can be laid over another
 * ({@link #applyTo}); every {@code with*} returns a new style.
 */
public final class Style {
    /** The style with nothing set. */
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;

    private Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** This style with an RGB colour; an alpha byte, as in 0xFFFFAA00, is dropped. */
    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** This style with a named colour (formats other than colours leave it unchanged). */
    public Style withColor(ChatFormatting formatting) {
        return formatting != null && formatting.isColor() ? withColor(formatting.getColor()) : this;
    }

    /** This style with bold set (null: inherit). */
    public Style withBold(Boolean value) {
        return new Style(color, value, italic, underlined, strikethrough, obfuscated);
    }

    /** This style with italic set (null: inherit); lore lines pass false to undo the default italic. */
    public Style withItalic(Boolean value) {
        return new Style(color, bold, value, underlined, strikethrough, obfuscated);
    }

    /** This style with underline set (null: inherit). */
    public Style withUnderlined(Boolean value) {
        return new Style(color, bold, italic, value, strikethrough, obfuscated);
    }

    /** This style with strikethrough set (null: inherit). */
    public Style withStrikethrough(Boolean value) {
        return new Style(color, bold, italic, underlined, value, obfuscated);
    }

    /** This style with obfuscation set (null: inherit). */
    public Style withObfuscated(Boolean value) {
        return new Style(color, bold, italic, underlined, strikethrough, value);
    }

    /** This style changed by one formatting code, as {@code withStyle(ChatFormatting)} does. */
    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            case RESET -> EMPTY;
            default -> withColor(formatting);
        };
    }

    /** This style changed by several formatting codes in order. */
    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return style;
    }

    /** This style laid over {@code parent}: what this sets wins, the rest comes from the parent. */
    public Style applyTo(Style parent) {
        if (this == EMPTY) return parent;
        if (parent == EMPTY) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated);
    }

    /** The RGB colour, or null when unset. */
    public Integer getColor() {
        return color;
    }

    /** Whether the text is bold. */
    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }

    /** Whether the text is italic. */
    public boolean isItalic() {
        return Boolean.TRUE.equals(italic);
    }

    /** Whether the text is underlined. */
    public boolean isUnderlined() {
        return Boolean.TRUE.equals(underlined);
    }

    /** Whether the text is struck through. */
    public boolean isStrikethrough() {
        return Boolean.TRUE.equals(strikethrough);
    }

    /** Whether the text is obfuscated. */
    public boolean isObfuscated() {
        return Boolean.TRUE.equals(obfuscated);
    }

    /** True when nothing is set. */
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    /**
     * A short reading of the style for text dumps, e.g. "green bold" or "#123456 italic": the colour's
     * name when it is one of the sixteen, else its hex, then the flags that are on. Empty when plain.
     */
    public String describe() {
        List<String> words = new ArrayList<>();
        if (color != null) {
            ChatFormatting named = ChatFormatting.byColor(color);
            words.add(named != null ? named.getName() : String.format("#%06X", color));
        }
        if (isBold()) words.add("bold");
        if (isItalic()) words.add("italic");
        if (isUnderlined()) words.add("underlined");
        if (isStrikethrough()) words.add("strikethrough");
        if (isObfuscated()) words.add("obfuscated");
        return String.join(" ", words);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        return "Style{" + describe() + "}";
    }
}
