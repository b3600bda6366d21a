// Stand-in for Minecraft's ContextKeySet: the parameters a kind of loot context requires and allows.
package net.minecraft.util.context;

import java.util.LinkedHashSet;
import java.util.Set;

/** The parameters a kind of context takes, e.g. a chest's origin. */
public final class ContextKeySet {
    private final Set<ContextKey<?>> allowed;

    private ContextKeySet(Set<ContextKey<?>> allowed) {
        this.allowed = allowed;
    }

    @Override
    public String toString() {
        return "ContextKeySet" + allowed;
    }

    /** Collects the parameters of a set. */
    public static class Builder {
        private final Set<ContextKey<?>> allowed = new LinkedHashSet<>();

        public Builder required(ContextKey<?> key) {
            allowed.add(key);
            return this;
        }

        public Builder optional(ContextKey<?> key) {
            allowed.add(key);
            return this;
        }

        public ContextKeySet build() {
            return new ContextKeySet(Set.copyOf(allowed));
        }
    }
}
