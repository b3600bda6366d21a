// Stand-in for Minecraft's DataComponentType: the typed key of one piece of data an item stack carries.
package net.minecraft.core.component;

/** A key whose type parameter types the value, so {@code stack.get(DAMAGE)} is an Integer. Identity equality. */
public final class DataComponentType<T> {
}
