// Stand-in for NeoForge's InputEvent: raw mouse input, before the game acts on it.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired on the game bus for mouse input. */
public abstract class InputEvent extends Event {
    /** A mouse wheel turn; cancelling keeps the hotbar from moving. */
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaX, scrollDeltaY;
        private final boolean leftDown, middleDown, rightDown;

        /** A wheel turn with the mouse buttons held at the time. */
        public MouseScrollingEvent(double scrollDeltaX, double scrollDeltaY, boolean leftDown, boolean middleDown, boolean rightDown) {
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
            this.leftDown = leftDown;
            this.middleDown = middleDown;
            this.rightDown = rightDown;
        }

        /** Vertical wheel amount; positive is up. */
        public double getScrollDeltaY() { return scrollDeltaY; }

        /** Left button held. */
        public boolean isLeftDown() { return leftDown; }

        /** Right button held. */
        public boolean isRightDown() { return rightDown; }
    }

    /** A mouse button changes state. */
    public abstract static class MouseButton extends InputEvent {
        private final int button, action, modifiers;

        /** Button (GLFW_MOUSE_BUTTON_*), action (GLFW_PRESS/RELEASE) and modifier bits. */
        protected MouseButton(int button, int action, int modifiers) {
            this.button = button;
            this.action = action;
            this.modifiers = modifiers;
        }

        /** The GLFW button. */
        public int getButton() { return button; }

        /** GLFW_PRESS or GLFW_RELEASE. */
        public int getAction() { return action; }

        /** GLFW modifier bits. */
        public int getModifiers() { return modifiers; }

        /** Before the game handles the button; cancelling stops item use or attack. */
        public static class Pre extends MouseButton implements ICancellableEvent {
            /** A button event before handling. */
            public Pre(int button, int action, int modifiers) {
                super(button, action, modifiers);
            }
        }
    }
}
