// Stand-in for Minecraft's TooltipFlag: whether a tooltip is the normal or the advanced (F3+H) one.
package net.minecraft.world.item;

/** Normal or advanced tooltip; the stand-in shows the normal one. */
public interface TooltipFlag {
    /** The ordinary tooltip. */
    TooltipFlag NORMAL = () -> false;

    /** Whether details are shown. */
    boolean isAdvanced();
}
