// Stand-in for Minecraft's RegistryAccess: all registries of a running world, data-driven and built-in.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** The registries a world sees: those read from data packs (given to the constructor), then the built-in ones. */
public class RegistryAccess implements HolderLookup.Provider {
    /** Knows only the built-in registries (no world loaded). */
    public static final RegistryAccess EMPTY = new RegistryAccess(Map.of());

    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = Map.copyOf(registries);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registryKey) {
        Registry<T> registry = (Registry<T>) registries.get(registryKey);
        if (registry == null) registry = BuiltInRegistries.get(registryKey);
        if (registry == null) throw new IllegalStateException("Missing registry: " + registryKey);
        return registry;
    }
}
