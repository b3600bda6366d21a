// Stand-in for Minecraft's GuiGraphicsExtractor: records the text and texture blits a GUI draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Collects what one frame of GUI would show, for the launcher's {@code screen} and {@code frame}. */
public class GuiGraphicsExtractor {
    private final List<Text> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<String> drawn = new ArrayList<>();
    private int offsetX, offsetY;

    /** One piece of text drawn at (x, y) in screen pixels. */
    public record Text(String text, int x, int y, int color) {}

    /** One texture region drawn at (x, y) in screen pixels. */
    public record Blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                       int width, int height, int textureWidth, int textureHeight) {}

    /** Draws a region of a texture. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        Blit blit = new Blit(pipeline, texture, x + offsetX, y + offsetY, u, v, width, height,
                textureWidth, textureHeight);
        blits.add(blit);
        drawn.add("blit " + texture + " at " + blit.x() + "," + blit.y() + " uv " + (int) u + "," + (int) v
                + " size " + width + "x" + height);
    }

    /** Draws text with its left edge at x. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Text t = new Text(text.getString(), x + offsetX, y + offsetY, color);
        texts.add(t);
        String style = text.getStyle().describe();
        drawn.add("text \"" + t.text() + "\"" + (style.isEmpty() ? "" : " (" + style + ")") + " at " + t.x() + ","
                + t.y() + " color " + Integer.toHexString(color));
    }

    /** Draws text centred on x. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** Moves later drawing by (dx, dy), as a screen does for labels relative to its panel. */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** The text drawn so far, in order. */
    public List<Text> texts() {
        return texts;
    }

    /** The blits drawn so far, in order. */
    public List<Blit> blits() {
        return blits;
    }

    /** Everything drawn so far as one description per draw, in order. */
    public List<String> drawn() {
        return drawn;
    }
}
