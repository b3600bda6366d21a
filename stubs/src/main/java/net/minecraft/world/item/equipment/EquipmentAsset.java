// Stand-in for Minecraft's EquipmentAsset: the type of the keys naming worn-armour models.
package net.minecraft.world.item.equipment;

/** Marker type of {@code ResourceKey<EquipmentAsset>}; the stand-in draws no worn armour. */
public interface EquipmentAsset {
}
