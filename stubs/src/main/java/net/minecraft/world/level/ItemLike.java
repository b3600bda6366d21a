// Stand-in for Minecraft's ItemLike: anything that has an item form (items, blocks).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something an ItemStack can be made of. */
public interface ItemLike {
    /** The item form. */
    Item asItem();
}
