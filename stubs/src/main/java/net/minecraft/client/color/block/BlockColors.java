// Stand-in for Minecraft's BlockColors: per-block tint colours.
package net.minecraft.client.color.block;

/** Block tints; none are used, so it holds nothing. */
public class BlockColors {}
