// Stand-in for Minecraft's ItemLore: the extra tooltip lines a stack carries.
package net.minecraft.world.item.component;

import net.minecraft.network.chat.Component;

import java.util.List;

/** Lore lines shown under an item's name, in order. */
public record ItemLore(List<Component> lines) {
    /** No lore. */
    public static final ItemLore EMPTY = new ItemLore(List.of());
}
