// Stand-in for Minecraft's TagKey: the name of a tag (a data-defined set of entries) of one registry.
package net.minecraft.tags;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A tag's registry and id, e.g. */
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final Identifier location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    /** The tag of that id in that registry. */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    /** The registry whose entries the tag holds. */
    public ResourceKey<? extends Registry<T>> registry() {
        return registry;
    }

    /** The tag's id. */
    public Identifier location() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && registry.equals(t.registry) && location.equals(t.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }

    /** "TagKey[registry / id]". */
    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
