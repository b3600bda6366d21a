// Stand-in for Minecraft's MutableComponent: a Component whose style and siblings can be changed in place.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The component every factory returns; the {@code withStyle}/{@code append} calls change it and return it. */
public class MutableComponent extends Component {
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        super(text, key, args);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return Collections.unmodifiableList(siblings);
    }

    /** Replaces the style. */
    public MutableComponent setStyle(Style style) {
        this.style = style == null ? Style.EMPTY : style;
        return this;
    }

    /** Lays {@code style} over the current one: what it sets wins. */
    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(this.style));
    }

    /** Applies one colour or format. */
    public MutableComponent withStyle(ChatFormatting formatting) {
        return setStyle(style.applyFormat(formatting));
    }

    /** Applies several colours or formats in order. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(style.applyFormats(formats));
    }

    /** Sets an RGB colour. */
    public MutableComponent withColor(int rgb) {
        return setStyle(style.withColor(rgb));
    }

    /** Appends a part after this one. */
    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Appends literal text after this one. */
    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }
}
