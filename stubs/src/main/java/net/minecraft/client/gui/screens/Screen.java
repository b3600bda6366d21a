// Stand-in for Minecraft's Screen: a titled GUI page sized to the window, taking keys and clicks.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** A screen; Escape closes it. Subclasses lay out in {@link #init()} and draw in the extract methods. */
public class Screen implements GuiEventListener {
    /** The screen's title, shown when it opens. */
    protected final Component title;
    /** Width of the GUI in scaled pixels, set before {@link #init()}. */
    public int width;
    /** Height of the GUI in scaled pixels, set before {@link #init()}. */
    public int height;
    /** The client, set before {@link #init()}. */
    protected Minecraft minecraft;
    /** The font text is measured with, set before {@link #init()}. */
    protected Font font;

    /** A screen with a title. */
    protected Screen(Component title) {
        this.title = title;
    }

    /** Sizes the screen to the GUI and lays it out; the Gui calls it when the screen opens. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    /** Lays the screen out once its size is known. */
    protected void init() {}

    /** The screen's title. */
    public Component getTitle() {
        return title;
    }

    /** The focused widget, or null; stand-in screens have no focusable widgets. */
    public GuiEventListener getFocused() {
        return null;
    }

    /** Closes the screen. */
    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    /** Called when the screen is replaced or closed. */
    public void removed() {}

    /** Escape closes the screen; other keys are not handled. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    /** Draws the whole screen once. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        extractBackground(graphics, mouseX, mouseY, delta);
    }

    /** Draws the background; the plain screen draws nothing recordable. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {}
}
