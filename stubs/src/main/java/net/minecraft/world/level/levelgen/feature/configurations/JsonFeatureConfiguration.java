// Stand-in helper (no game counterpart): the raw settings of a configured feature type the stand-in does not model.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.google.gson.JsonElement;

/** The "config" JSON of a feature type other than minecraft:ore, kept as read. */
public record JsonFeatureConfiguration(JsonElement json) implements FeatureConfiguration {
}
