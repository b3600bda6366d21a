// Stand-in for Minecraft's InteractionHand: which hand an action uses.
package net.minecraft.world;

/** The main hand (the selected hotbar slot) or the off hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
