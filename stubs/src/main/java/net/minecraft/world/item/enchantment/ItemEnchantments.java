// Stand-in for Minecraft's ItemEnchantments: an immutable set of enchantments with levels.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Enchantment to level, in insertion order; keys are registry holders, equal by registry key. */
public record ItemEnchantments(Map<Holder.Reference<Enchantment>, Integer> levels) {
    /** No enchantments. */
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    /** The level of an enchantment, 0 when absent. */
    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    /** Whether there are none. */
    public boolean isEmpty() {
        return levels.isEmpty();
    }

    /** Enchantment and level pairs, in order. */
    public Set<Entry> entrySet() {
        Set<Entry> entries = new LinkedHashSet<>();
        levels.forEach((holder, level) -> entries.add(new Entry(holder, level)));
        return entries;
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
            else levels.put((Holder.Reference<Enchantment>) enchantment, level);
        }

        /** Raises to {@code level} if that is higher than the present one. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > levels.getOrDefault(enchantment, 0)) set(enchantment, level);
        }

        /** An immutable copy. */
        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(Collections.unmodifiableMap(new LinkedHashMap<>(levels)));
        }
    }
}
