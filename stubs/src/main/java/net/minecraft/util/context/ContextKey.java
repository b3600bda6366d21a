// Stand-in for Minecraft's ContextKey: the typed name of one parameter of a loot context.
package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

/** Names a context parameter of type T. */
public final class ContextKey<T> {
    private final Identifier name;

    public ContextKey(Identifier name) {
        this.name = name;
    }

    /** The parameter's name. */
    public Identifier name() {
        return name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
