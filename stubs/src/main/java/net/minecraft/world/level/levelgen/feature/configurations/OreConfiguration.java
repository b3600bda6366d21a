// Stand-in for Minecraft's OreConfiguration: the settings of a minecraft:ore configured feature.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.resources.Identifier;

import java.util.List;

/** Which blocks an ore vein replaces with what, the vein size and the chance to skip air-exposed blocks. */
public class OreConfiguration implements FeatureConfiguration {
    /** Replacement targets in order. */
    public final List<TargetBlockState> targets;
    /** Blocks per vein. */
    public final int size;
    /** Chance that a vein block next to air is not placed. */
    public final float discardChanceOnAirExposure;

    /** Settings as read from the feature's JSON. */
    public OreConfiguration(List<TargetBlockState> targets, int size, float discardChanceOnAirExposure) {
        this.targets = List.copyOf(targets);
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }

    /**
     * One target: the rule test as written ("#ns:tag" for minecraft:tag_match, the block id for
     * minecraft:block_match, else the predicate type) and the block id of the ore placed there.
     */
    public record TargetBlockState(String target, Identifier state) {
    }
}
