// Stand-in for Minecraft's HolderLookup: access to registry entries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Looks registry entries up by key; missing registries or entries throw IllegalStateException. */
public interface HolderLookup {
    /** Gives the lookup of any registry it knows. */
    interface Provider {
        /** The lookup of that registry; throws IllegalStateException when there is none. */
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registryKey);
    }

    /** The entries of one registry. */
    interface RegistryLookup<T> {
        /** The entry of that key; throws IllegalStateException when it is missing. */
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }
}
