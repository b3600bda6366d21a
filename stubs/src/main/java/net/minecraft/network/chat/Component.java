// Stand-in for Minecraft's Component: a piece of chat text (literal or translated) with a style and appended parts.
package net.minecraft.network.chat;

import standin.data.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Text shown to the player: a literal, or a lang key with arguments, followed by its appended parts. */
public abstract class Component {
    final String text;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    Style style = Style.EMPTY;

    Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /** Plain text, shown as is. */
    public static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    /** Text looked up by key in the lang files when rendered, {@code %s} filled from the arguments. */
    public static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /** No text at all (a blank tooltip line). */
    public static MutableComponent empty() {
        return literal("");
    }

    /** The whole text as the player reads it, without styling. */
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : Lang.format(Lang.translate(text), args));
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /** How the text looks. */
    public Style getStyle() {
        return style;
    }

    /** A deep copy that can be restyled without touching this one. */
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.style = style;
        for (Component sibling : siblings) copy.append(sibling.copy());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && text.equals(c.text) && Arrays.deepEquals(args, c.args)
                && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
