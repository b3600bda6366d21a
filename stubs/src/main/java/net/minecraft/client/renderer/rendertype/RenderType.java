// Stand-in for Minecraft's RenderType: a named kind of world geometry.
package net.minecraft.client.renderer.rendertype;

/** Names what kind of geometry is submitted (translucent blocks, lines). */
public final class RenderType {
    private final String name;

    /** A render type with a name. */
    public RenderType(String name) {
        this.name = name;
    }

    /** The type's name. */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
