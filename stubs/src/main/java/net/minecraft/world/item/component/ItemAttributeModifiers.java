// Stand-in for Minecraft's ItemAttributeModifiers: the attribute bonuses an item gives in an equipment slot.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;

import java.util.List;

/** Modifiers, each adding an amount to one attribute in one slot (the only operation tools and armour use). */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    /** No modifiers. */
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** The attribute's value from {@code base} with every modifier for it in {@code slot} added. */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        for (Entry e : modifiers) {
            if (e.attribute().equals(attribute) && e.slot() == slot) base += e.amount();
        }
        return base;
    }

    /** One modifier. */
    public record Entry(Holder<Attribute> attribute, double amount, EquipmentSlot slot) {
    }
}
