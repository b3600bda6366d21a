// Stand-in for Minecraft's QuadInstance: colour and light applied to one quad as it is drawn.
package net.minecraft.client.renderer.block;

/** Per-draw colour (ARGB, default opaque white) and packed light of a quad. */
public final class QuadInstance {
    private int color = 0xFFFFFFFF;
    private int lightCoords;

    /** Sets the ARGB tint. */
    public void setColor(int argb) {
        this.color = argb;
    }

    /** The ARGB tint. */
    public int color() {
        return color;
    }

    /** Sets the packed block and sky light. */
    public void setLightCoords(int lightCoords) {
        this.lightCoords = lightCoords;
    }

    /** The packed block and sky light. */
    public int lightCoords() {
        return lightCoords;
    }
}
