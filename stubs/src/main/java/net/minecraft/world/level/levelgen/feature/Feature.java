// Stand-in for Minecraft's Feature: a kind of world-generation feature.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** A feature type; the stand-in generates no terrain, so it holds nothing. */
public class Feature<FC extends FeatureConfiguration> {
    /** minecraft:ore. */
    public static final Feature<OreConfiguration> ORE = new Feature<>();
}
