// Stand-in for Minecraft's LootParams: the level and named values one loot roll sees.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/** The level, the parameters (origin, tool, ...) and the luck of a roll. */
public final class LootParams {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;
    private final ContextKeySet paramSet;
    private final float luck;

    private LootParams(ServerLevel level, Map<ContextKey<?>, Object> params, ContextKeySet paramSet, float luck) {
        this.level = level;
        this.params = Map.copyOf(params);
        this.paramSet = paramSet;
        this.luck = luck;
    }

    /** The level rolled in. */
    public ServerLevel getLevel() {
        return level;
    }

    /** The parameter set the roll was made for. */
    public ContextKeySet getParamSet() {
        return paramSet;
    }

    /** Whether a parameter was given. */
    public boolean hasParameter(ContextKey<?> key) {
        return params.containsKey(key);
    }

    /** A given parameter; throws when it was not given. */
    @SuppressWarnings("unchecked")
    public <T> T getParameter(ContextKey<T> key) {
        Object value = params.get(key);
        if (value == null) throw new NoSuchElementException("no loot parameter " + key);
        return (T) value;
    }

    /** A parameter, or null when not given. */
    @SuppressWarnings("unchecked")
    public <T> T getOptionalParameter(ContextKey<T> key) {
        return (T) params.get(key);
    }

    /** Luck, which raises item qualities and bonus rolls. */
    public float getLuck() {
        return luck;
    }

    /** Collects the parameters of a roll. */
    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> params = new LinkedHashMap<>();
        private float luck;

        /** A roll in {@code level}. */
        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** Gives a parameter. */
        public <T> Builder withParameter(ContextKey<T> key, T value) {
            params.put(key, value);
            return this;
        }

        /** Gives a parameter unless it is null. */
        public <T> Builder withOptionalParameter(ContextKey<T> key, T value) {
            if (value != null) params.put(key, value);
            return this;
        }

        /** Sets the luck. */
        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /** The finished parameters for that kind of roll. */
        public LootParams create(ContextKeySet paramSet) {
            return new LootParams(level, params, paramSet, luck);
        }
    }
}
