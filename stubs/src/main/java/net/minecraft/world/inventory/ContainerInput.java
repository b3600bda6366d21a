// Stand-in for Minecraft's ContainerInput: the kinds of click a menu slot receives.
package net.minecraft.world.inventory;

/** Click kinds; the stand-in menu acts on PICKUP and QUICK_MOVE and ignores the rest. */
public enum ContainerInput {
    /** Left: take, place, merge or swap the whole stack; right: half or one. */
    PICKUP,
    /** Shift-click: move the stack to the other part of the menu. */
    QUICK_MOVE,
    /** Number key swap with the hotbar. */
    SWAP,
    /** Middle-click copy in creative. */
    CLONE,
    /** Drop from a slot. */
    THROW,
    /** Drag over several slots. */
    QUICK_CRAFT,
    /** Double-click gathering. */
    PICKUP_ALL
}
