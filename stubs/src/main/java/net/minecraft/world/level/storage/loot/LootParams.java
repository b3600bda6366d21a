// Stand-in for Minecraft's LootParams: the named values one loot roll sees.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

import java.util.HashMap;
import java.util.Map;

/** The parameters (origin, tool, ...) of a roll. */
public final class LootParams {
    private final Map<ContextKey<?>, Object> params;

    private LootParams(Map<ContextKey<?>, Object> params) {
        this.params = params;
    }

    /** A parameter, or null when not given. */
    @SuppressWarnings("unchecked")
    public <T> T getOptionalParameter(ContextKey<T> key) {
        return (T) params.get(key);
    }

    /** Collects the parameters of a roll. */
    public static class Builder {
        private final Map<ContextKey<?>, Object> params = new HashMap<>();

        /** A roll in {@code level} (no condition the stand-in knows reads the level). */
        public Builder(ServerLevel level) {
        }

        /** Gives a parameter. */
        public <T> Builder withParameter(ContextKey<T> key, T value) {
            params.put(key, value);
            return this;
        }

        /** The finished parameters for that kind of roll. */
        public LootParams create(ContextKeySet paramSet) {
            return new LootParams(params);
        }
    }
}
