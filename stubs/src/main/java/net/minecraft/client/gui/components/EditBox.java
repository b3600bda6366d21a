// Stand-in for Minecraft's EditBox: a text entry field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

/** A text field; the mod only checks whether the focused widget is one, so typed keys are left alone. */
public class EditBox implements GuiEventListener {
    private String value = "";

    /** The typed text. */
    public String getValue() {
        return value;
    }

}
