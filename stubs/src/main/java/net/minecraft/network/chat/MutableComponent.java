// Stand-in for Minecraft's MutableComponent: a Component whose style and siblings can be changed in place.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The component every factory returns; {@code withStyle}/{@code append} change it and return it. */
public class MutableComponent extends Component {
    MutableComponent(String text, Object[] args) {
        super(text, args);
    }

    /** Lays {@code style} over the current one: what it sets wins. */
    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    /** Applies colours or formats in order. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    /** Appends a part after this one. */
    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }
}
