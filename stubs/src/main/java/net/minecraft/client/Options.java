// Stand-in for Minecraft's Options: the game's own key mappings the mod and the launcher use.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** The game's key mappings: swap hands on F and inventory on E, registered for key presses. */
public class Options {
    /** Swaps the main and off hand items on F; the mod drains it while the wand has a preview. */
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand",
            InputConstants.Type.KEYSYM, InputConstants.KEY_F, KeyMapping.Category.GAMEPLAY);
    /** Opens the inventory screen on E, and closes container screens. */
    public final KeyMapping keyInventory = new KeyMapping("key.inventory",
            InputConstants.Type.KEYSYM, InputConstants.KEY_E, KeyMapping.Category.INVENTORY);

    Options() {
        KeyMapping.register(keySwapOffhand);
        KeyMapping.register(keyInventory);
    }
}
