// Stand-in for Minecraft's ArmorType: the armour pieces with their slot and base durability.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Armour pieces; durability is the base (helmet 11, chestplate 16, leggings 15, boots 13, body 16) times a
 * multiplier.
 */
public enum ArmorType {
    HELMET(EquipmentSlot.HEAD, 11), CHESTPLATE(EquipmentSlot.CHEST, 16), LEGGINGS(EquipmentSlot.LEGS, 15),
    BOOTS(EquipmentSlot.FEET, 13), BODY(EquipmentSlot.BODY, 16);

    private final EquipmentSlot slot;
    private final int baseDurability;

    ArmorType(EquipmentSlot slot, int baseDurability) {
        this.slot = slot;
        this.baseDurability = baseDurability;
    }

    /** The slot the piece is worn in. */
    public EquipmentSlot getSlot() {
        return slot;
    }

    /** Durability for a material multiplier. */
    public int getDurability(int multiplier) {
        return baseDurability * multiplier;
    }
}
