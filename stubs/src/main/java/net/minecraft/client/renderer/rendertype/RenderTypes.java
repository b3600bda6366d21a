// Stand-in for Minecraft's RenderTypes: the render types the hologram submits with.
package net.minecraft.client.renderer.rendertype;

/** The world render types the mod asks for. */
public final class RenderTypes {
    private static final RenderType TRANSLUCENT_MOVING_BLOCK = new RenderType("translucent_moving_block");
    private static final RenderType LINES_TRANSLUCENT = new RenderType("lines_translucent");

    private RenderTypes() {}

    /** Translucent block quads (ghost blocks). */
    public static RenderType translucentMovingBlock() {
        return TRANSLUCENT_MOVING_BLOCK;
    }

    /** Translucent lines (outlines). */
    public static RenderType linesTranslucent() {
        return LINES_TRANSLUCENT;
    }
}
