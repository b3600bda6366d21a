// Stand-in for Minecraft's Gui: holds the open screen and reports when one opens or closes.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import standin.Out;

/** The in-game GUI layer; only its screen slot matters here. */
public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    /** The GUI of a client. */
    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The open screen, or null. */
    public Screen screen() {
        return screen;
    }

    /**
     * Opens a screen (sized to the window, then {@code [screen] open <title> (<class>)}) or, with null, closes
     * the open one ({@code [screen] closed}).
     */
    public void setScreen(Screen next) {
        Screen old = screen;
        if (old != null) old.removed();
        screen = next;
        if (next != null) {
            next.init(minecraft, minecraft.getWindow().getGuiScaledWidth(),
                    minecraft.getWindow().getGuiScaledHeight());
            Out.line("[screen] open " + next.getTitle().getString() + " (" + next.getClass().getSimpleName() + ")");
        } else if (old != null) {
            Out.line("[screen] closed");
        }
    }
}
