// Stand-in for Minecraft's Component: a piece of chat text (literal or translated) with a style and appended parts.
package net.minecraft.network.chat;

import standin.data.Lang;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Text shown to the player. Either a literal string or a translation key with arguments, rendered
 * through the lang files by {@link #getString()}; siblings are appended after it. A class here (an
 * interface in the game) whose only kind is {@link MutableComponent}.
 */
public abstract class Component {
    final String text;
    final String key;
    final Object[] args;

    Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Plain text, shown as is. */
    public static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Text looked up by key in the lang files when rendered. */
    public static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /**
     * Text looked up by key, with {@code %s}, {@code %d} and {@code %1$s} filled from the arguments
     * (numbers, strings, or components rendered in turn).
     */
    public static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
    }

    /** No text at all (a blank tooltip line). */
    public static MutableComponent empty() {
        return literal("");
    }

    /** This part's style. */
    public abstract Style getStyle();

    /** The parts appended after this one. */
    public abstract List<Component> getSiblings();

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    /** The translation arguments (a copy; empty for literal text). */
    public Object[] getArgs() {
        return args.clone();
    }

    /** This part's own text without siblings: the literal, or the translation filled in. */
    public String getContentsString() {
        return key == null ? text : Lang.format(Lang.translate(key), args);
    }

    /** The whole text as the player reads it, siblings included, without styling. */
    public String getString() {
        StringBuilder out = new StringBuilder(getContentsString());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    /** A deep copy that can be restyled without touching this one. */
    public MutableComponent copy() {
        MutableComponent copy = plainCopy().setStyle(getStyle());
        for (Component sibling : getSiblings()) copy.append(sibling.copy());
        return copy;
    }

    /** This part's contents only, with no style and no siblings. */
    public MutableComponent plainCopy() {
        return new MutableComponent(text, key, args.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.deepEquals(args, c.args) && getStyle().equals(c.getStyle())
                && getSiblings().equals(c.getSiblings());
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.deepHashCode(args), getStyle(), getSiblings());
    }

    /** The rendered text, so components print readably in logs. */
    @Override
    public String toString() {
        return getString();
    }
}
