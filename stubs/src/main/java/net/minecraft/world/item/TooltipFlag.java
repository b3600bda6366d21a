// Stand-in for Minecraft's TooltipFlag: whether a tooltip is the normal or the advanced (F3+H) one.
package net.minecraft.world.item;

/** Normal or advanced tooltip; advanced tooltips add details such as durability. */
public interface TooltipFlag {
    /** The ordinary tooltip. */
    TooltipFlag NORMAL = () -> false;
    /** The advanced tooltip. */
    TooltipFlag ADVANCED = () -> true;

    /** Whether details are shown. */
    boolean isAdvanced();
}
