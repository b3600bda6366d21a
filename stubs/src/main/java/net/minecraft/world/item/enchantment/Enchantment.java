// Stand-in for Minecraft's Enchantment: one data-driven enchantment (data/<ns>/enchantment/<id>.json).
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import standin.data.Lang;

/** The parts of an enchantment definition the stand-in reads: its name and highest level. */
public record Enchantment(Component description, int maxLevel) {
    /** "Name" or "Name II" in grey, as the tooltip shows an enchantment at a level. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        var name = enchantment.value().description().copy();
        if (level != 1 || enchantment.value().maxLevel() != 1) {
            String key = "enchantment.level." + level;
            name.append(Component.literal(" ")).append(Lang.has(key) ? Component.translatable(key) : Component.literal("" + level));
        }
        return name.withStyle(ChatFormatting.GRAY);
    }
}
