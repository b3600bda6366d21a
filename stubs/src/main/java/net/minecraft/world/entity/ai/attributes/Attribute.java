// Stand-in for Minecraft's Attribute: a named stat of an entity (attack damage, armour, ...).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

/** A stat known by its id; item modifiers add to it. */
public class Attribute {
    private final Identifier id;

    public Attribute(Identifier id) {
        this.id = id;
    }

    /** The attribute's id, e.g. minecraft:attack_damage. */
    public Identifier id() {
        return id;
    }

    @Override
    public String toString() {
        return "Attribute[" + id + "]";
    }
}
