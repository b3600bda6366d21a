// Stand-in for Minecraft's EquipmentSlot: where an item is worn or held.
package net.minecraft.world.entity;

import java.util.Locale;

/** Hands and armour slots. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;

    /** Lower-case name, e.g. "mainhand". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
