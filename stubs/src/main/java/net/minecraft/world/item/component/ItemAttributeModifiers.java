// Stand-in for Minecraft's ItemAttributeModifiers: the attribute bonuses an item gives in an equipment slot.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;

import java.util.ArrayList;
import java.util.List;

/** Modifiers, each for one attribute and slot (null slot: any), with the game's three operations. */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    /** No modifiers. */
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** Modifiers copied. */
    public ItemAttributeModifiers {
        modifiers = List.copyOf(modifiers);
    }

    /** A new builder. */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The attribute's value from {@code base} with every modifier for it in {@code slot} applied: first
     * the added values, then the multiples of that sum, then the total multipliers.
     */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        double value = base;
        for (Entry e : modifiers) {
            if (e.matches(attribute, slot) && e.operation() == Operation.ADD_VALUE) value += e.amount();
        }
        double result = value;
        for (Entry e : modifiers) {
            if (e.matches(attribute, slot) && e.operation() == Operation.ADD_MULTIPLIED_BASE) result += value * e.amount();
        }
        for (Entry e : modifiers) {
            if (e.matches(attribute, slot) && e.operation() == Operation.ADD_MULTIPLIED_TOTAL) result *= 1.0 + e.amount();
        }
        return result;
    }

    /** These modifiers plus one more. */
    public ItemAttributeModifiers withModifierAdded(Holder<Attribute> attribute, Identifier id, double amount,
                                                    Operation operation, EquipmentSlot slot) {
        List<Entry> list = new ArrayList<>(modifiers);
        list.add(new Entry(attribute, id, amount, operation, slot));
        return new ItemAttributeModifiers(list);
    }

    /** How a modifier combines with the attribute value. */
    public enum Operation {
        /** Adds the amount. */
        ADD_VALUE,
        /** Adds the amount times the summed value. */
        ADD_MULTIPLIED_BASE,
        /** Multiplies the result by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }

    /** One modifier; {@code slot} null means it applies in every slot. */
    public record Entry(Holder<Attribute> attribute, Identifier id, double amount, Operation operation,
                        EquipmentSlot slot) {
        /** Whether it modifies that attribute in that slot. */
        public boolean matches(Holder<Attribute> attribute, EquipmentSlot slot) {
            return this.attribute.equals(attribute) && (this.slot == null || this.slot == slot);
        }
    }

    /** Collects modifiers. */
    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        /** Adds one modifier. */
        public Builder add(Holder<Attribute> attribute, Identifier id, double amount, Operation operation,
                           EquipmentSlot slot) {
            entries.add(new Entry(attribute, id, amount, operation, slot));
            return this;
        }

        /** The modifiers collected. */
        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(entries);
        }
    }
}
