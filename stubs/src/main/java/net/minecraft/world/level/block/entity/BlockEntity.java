// Stand-in for Minecraft's BlockEntity: the extra data of a block such as a chest.
package net.minecraft.world.level.block.entity;

/** Only a parameter type here: no block entity is ever made. */
public class BlockEntity {
}
