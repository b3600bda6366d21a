// Stand-in for Minecraft's ItemEnchantments: an immutable set of enchantments with levels.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Enchantment to level, in insertion order. Keys are registry holders (Holder.Reference), equal by
 * registry key, so holders from different lookups of the same registry find each other.
 */
public final class ItemEnchantments {
    /** No enchantments. */
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder.Reference<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder.Reference<Enchantment>, Integer> levels) {
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    /** The level of an enchantment, 0 when absent. */
    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    /** Whether there are none. */
    public boolean isEmpty() {
        return levels.isEmpty();
    }

    /** How many enchantments. */
    public int size() {
        return levels.size();
    }

    /** The enchantments. */
    public Set<Holder<Enchantment>> keySet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(levels.keySet()));
    }

    /** Enchantment and level pairs, in order. */
    public Set<Entry> entrySet() {
        Set<Entry> entries = new LinkedHashSet<>();
        levels.forEach((holder, level) -> entries.add(new Entry(holder, level)));
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels;
    }

    /** One enchantment with its level. */
    public record Entry(Holder.Reference<Enchantment> getKey, int getIntValue) {
    }

    /** A changeable copy, turned back with {@link #toImmutable()}. */
    public static final class Mutable {
        private final Map<Holder.Reference<Enchantment>, Integer> levels;

        /** Starts from {@code from}'s enchantments. */
        public Mutable(ItemEnchantments from) {
            this.levels = new LinkedHashMap<>(from.levels);
        }

        /** Sets a level; 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(reference(enchantment), level);
        }

        /** Raises to {@code level} if that is higher than the present one. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > getLevel(enchantment)) set(enchantment, level);
        }

        /** The present level, 0 when absent. */
        public int getLevel(Holder<Enchantment> enchantment) {
            return levels.getOrDefault(enchantment, 0);
        }

        /** The enchantments. */
        public Set<Holder<Enchantment>> keySet() {
            return Collections.unmodifiableSet(new LinkedHashSet<>(levels.keySet()));
        }

        /** An immutable copy. */
        public ItemEnchantments toImmutable() {
            return levels.isEmpty() ? EMPTY : new ItemEnchantments(levels);
        }

        private static Holder.Reference<Enchantment> reference(Holder<Enchantment> enchantment) {
            if (enchantment instanceof Holder.Reference<Enchantment> reference) return reference;
            throw new IllegalArgumentException("enchantments must be registry holders: " + enchantment);
        }
    }
}
