// Stand-in for Minecraft's Attributes: the vanilla attributes item modifiers refer to.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Vanilla attributes, as registry holders (equal by key). */
public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = create("attack_damage");
    public static final Holder<Attribute> ATTACK_SPEED = create("attack_speed");
    public static final Holder<Attribute> ARMOR = create("armor");
    public static final Holder<Attribute> ARMOR_TOUGHNESS = create("armor_toughness");
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = create("knockback_resistance");

    private Attributes() {}

    private static Holder<Attribute> create(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        // Each attribute here holds only its id, with no default value or range, unlike
        // Minecraft's ranged attributes.
        return new Holder.Reference<>(ResourceKey.create(Registries.ATTRIBUTE, id), new Attribute(id));
    }
}
