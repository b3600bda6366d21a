// Stand-in for Minecraft's FeatureConfiguration: the settings type of a world-generation feature.
package net.minecraft.world.level.levelgen.feature.configurations;

/** Marker of a feature's settings. */
public interface FeatureConfiguration {
}
