// Stand-in for Mojang's RenderPipeline: a named way of drawing, here only a label.
package com.mojang.blaze3d.pipeline;

/** Names the pipeline a blit uses, so the screen dump can show it. */
public final class RenderPipeline {
    private final String name;

    /** A pipeline with a name such as "gui_textured". */
    public RenderPipeline(String name) {
        this.name = name;
    }

    /** The pipeline's name. */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
