// Stand-in for Minecraft's Font: measures text at a fixed 6 pixels per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Measures text; nothing is rasterised. */
public class Font {

    /** Width of the rendered text in GUI pixels (6 per character). */
    public int width(Component text) {
        return width(text.getString());
    }

    /** Width of a plain string in GUI pixels (6 per character). */
    public int width(String text) {
        return 6 * text.length();
    }
}
