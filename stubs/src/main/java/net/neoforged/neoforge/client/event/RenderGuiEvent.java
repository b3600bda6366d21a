// Stand-in for NeoForge's RenderGuiEvent: the HUD being drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.bus.api.Event;

/** Fired on the game bus each frame around HUD drawing. */
public abstract class RenderGuiEvent extends Event {
    private final GuiGraphicsExtractor guiGraphics;

    /** An event drawing into these graphics. */
    protected RenderGuiEvent(GuiGraphicsExtractor guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    /** Where HUD elements are drawn. */
    public GuiGraphicsExtractor getGuiGraphics() {
        return guiGraphics;
    }

    /** After the game's HUD: mods draw their overlays. */
    public static class Post extends RenderGuiEvent {
        /** The frame's HUD graphics. */
        public Post(GuiGraphicsExtractor guiGraphics) {
            super(guiGraphics);
        }
    }
}
