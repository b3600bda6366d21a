// Stand-in for Minecraft's Feature: a kind of world-generation feature, named by its type id.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** A feature type; the stand-in generates no terrain, so it is just its id. */
public class Feature<FC extends FeatureConfiguration> {
    /** minecraft:ore. */
    public static final Feature<OreConfiguration> ORE = new Feature<>(Identifier.withDefaultNamespace("ore"));

    private final Identifier id;

    /** A feature type with this id. */
    public Feature(Identifier id) {
        this.id = id;
    }

    /** The type id. */
    public Identifier id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
