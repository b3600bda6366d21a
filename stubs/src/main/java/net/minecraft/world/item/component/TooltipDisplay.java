// Stand-in for Minecraft's TooltipDisplay: which parts of an item's tooltip are shown.
package net.minecraft.world.item.component;

/** Tooltip visibility; the stand-in hides nothing. */
public final class TooltipDisplay {
    /** Everything shown. */
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    private TooltipDisplay() {}
}
