// Stand-in for Minecraft's EquipmentAssets: the registry key of equipment assets and the vanilla ones used.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Keys of worn-armour models ({@code assets/<ns>/equipment/<path>.json}). */
public final class EquipmentAssets {
    /** The key the asset keys are made under. */
    public static final ResourceKey<? extends Registry<EquipmentAsset>> ROOT_ID =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset"));
    /** Netherite armour's look. */
    public static final ResourceKey<EquipmentAsset> NETHERITE = createId("netherite");

    private EquipmentAssets() {}

    /** A vanilla asset key. */
    public static ResourceKey<EquipmentAsset> createId(String name) {
        return ResourceKey.create(ROOT_ID, Identifier.withDefaultNamespace(name));
    }
}
