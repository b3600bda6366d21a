// Stand-in for NeoForge's ScreenEvent: input reaching an open screen.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired on the game bus for an open screen. */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    /** An event about a screen. */
    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    /** The open screen. */
    public Screen getScreen() {
        return screen;
    }

    /** A key pressed while the screen is open. */
    public abstract static class KeyPressed extends ScreenEvent {
        private final KeyEvent keyEvent;

        /** The key press on the screen. */
        protected KeyPressed(Screen screen, KeyEvent keyEvent) {
            super(screen);
            this.keyEvent = keyEvent;
        }

        /** The key pressed. */
        public KeyEvent getKeyEvent() {
            return keyEvent;
        }

        /** Before the screen handles the key; cancelling keeps it from the screen. */
        public static class Pre extends KeyPressed implements ICancellableEvent {
            /** The key press before the screen's keyPressed. */
            public Pre(Screen screen, KeyEvent keyEvent) {
                super(screen, keyEvent);
            }
        }
    }
}
