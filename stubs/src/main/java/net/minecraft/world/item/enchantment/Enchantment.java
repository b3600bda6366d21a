// Stand-in for Minecraft's Enchantment: one data-driven enchantment (data/<ns>/enchantment/<id>.json).
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import standin.data.Lang;

/**
 * The parts of an enchantment definition the stand-in reads: its name, level range, the items it
 * supports ("#tag" or id), weight and anvil cost. Effects are the mod's code, not data, here.
 */
public record Enchantment(Component description, String supportedItems, int weight, int maxLevel, int anvilCost) {
    /** The lowest level. */
    public int getMinLevel() {
        return 1;
    }

    /** The highest level. */
    public int getMaxLevel() {
        return maxLevel;
    }

    /** "Name" or "Name II" in grey, as the tooltip shows an enchantment at a level. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = enchantment.value().description().copy();
        if (level != 1 || enchantment.value().getMaxLevel() != 1) {
            String key = "enchantment.level." + level;
            name.append(" ").append(Lang.has(key) ? Component.translatable(key) : Component.literal(String.valueOf(level)));
        }
        return name.withStyle(ChatFormatting.GRAY);
    }
}
