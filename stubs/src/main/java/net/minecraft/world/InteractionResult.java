// Stand-in for Minecraft's InteractionResult: the outcome of using an item or block.
package net.minecraft.world;

/** Whether a use was handled (SUCCESS, CONSUME), refused (FAIL) or left to others (PASS). */
public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}
