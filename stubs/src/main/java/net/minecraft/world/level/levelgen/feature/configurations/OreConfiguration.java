// Stand-in for Minecraft's OreConfiguration: the settings of a minecraft:ore configured feature.
package net.minecraft.world.level.levelgen.feature.configurations;

/**
 * The vein size and the chance to skip vein blocks exposed to air (the targets are not read: no terrain is
 * generated).
 */
public class OreConfiguration implements FeatureConfiguration {
    /** Blocks per vein. */
    public final int size;
    /** Chance that a vein block next to air is not placed. */
    public final float discardChanceOnAirExposure;

    /** Settings as read from the feature's JSON. */
    public OreConfiguration(int size, float discardChanceOnAirExposure) {
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }
}
