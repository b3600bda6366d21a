// Stand-in for Minecraft's Registry: the numbered, named entries of one kind (blocks, items, ...).
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Entries by id, numbered 0.. */
public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<T> byId = new ArrayList<>();
    private final Map<Identifier, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** The key naming this registry. */
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Adds an entry under a new id and gives it the next number; returns the value. */
    public synchronized <V extends T> V register(Identifier id, V value) {
        if (byLocation.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key);
        if (keys.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key + ": " + id);
        ids.put(value, byId.size());
        byId.add(value);
        keys.put(value, id);
        byLocation.put(id, new Holder.Reference<>(ResourceKey.create(key, id), value));
        return value;
    }

    /** The entry of that id, or null. */
    public T getValue(Identifier id) {
        Holder.Reference<T> ref = byLocation.get(id);
        return ref == null ? null : ref.value();
    }

    /** The id of that entry, or null when it is not registered. */
    public Identifier getKey(T value) {
        return keys.get(value);
    }

    /** The number of that entry, or -1 when it is not registered. */
    public int getId(T value) {
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    /** The entry with that number, or null when out of range. */
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        Holder.Reference<T> ref = byLocation.get(entryKey.location());
        if (ref == null || !entryKey.registry().equals(key.location())) {
            throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
        }
        return ref;
    }

    /** Values in id order. */
    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(byId).iterator();
    }

    /** A codec writing an entry as its id string, reading it back from the id. */
    public Codec<T> byNameCodec() {
        return Codec.of(value -> String.valueOf(getKey(value)), text -> getValue(Identifier.parse(text)));
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
