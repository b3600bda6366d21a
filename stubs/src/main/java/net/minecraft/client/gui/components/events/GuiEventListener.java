// Stand-in for Minecraft's GuiEventListener: something in a GUI that receives clicks and keys.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/** A receiver of mouse clicks and key presses; both are ignored unless overridden. */
public interface GuiEventListener {
    /** A mouse button press at the event's position; true if handled. */
    default boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        return false;
    }

    /** A key press; true if handled. */
    default boolean keyPressed(KeyEvent event) {
        return false;
    }
}
