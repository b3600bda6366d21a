// Stand-in for Minecraft's RenderPipelines: the named pipelines GUI drawing uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** The pipelines the mod's screens blit with. */
public final class RenderPipelines {
    /** Textured GUI quads (container backgrounds). */
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");

    private RenderPipelines() {}
}
