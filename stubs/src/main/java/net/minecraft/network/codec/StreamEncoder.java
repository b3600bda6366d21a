// Stand-in for Minecraft's StreamEncoder: writes a value into a buffer.
package net.minecraft.network.codec;

/** Writes a value into a buffer, buffer first. */
@FunctionalInterface
public interface StreamEncoder<B, V> {
    void encode(B buffer, V value);
}
