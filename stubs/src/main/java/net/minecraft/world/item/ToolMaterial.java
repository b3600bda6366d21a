// Stand-in for Minecraft's ToolMaterial: the tier numbers tools are made from, with the vanilla tiers used.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * A tool tier: blocks it cannot harvest, durability, mining speed, attack damage bonus, enchantability, repair
 * items.
 */
public record ToolMaterial(TagKey<Block> incorrectBlocksForDrops, int durability, float speed,
                           float attackDamageBonus, int enchantmentValue, TagKey<Item> repairItems) {
    /** Wood: 59 uses, speed 2, +0 damage. */
    public static final ToolMaterial WOOD = vanilla("wooden", 59, 2.0f, 0.0f, 15);
    /** Iron: 250 uses, speed 6, +2 damage. */
    public static final ToolMaterial IRON = vanilla("iron", 250, 6.0f, 2.0f, 14);
    /** Diamond: 1561 uses, speed 8, +3 damage. */
    public static final ToolMaterial DIAMOND = vanilla("diamond", 1561, 8.0f, 3.0f, 10);
    /** Netherite: 2031 uses, speed 9, +4 damage. */
    public static final ToolMaterial NETHERITE = vanilla("netherite", 2031, 9.0f, 4.0f, 15);

    private static ToolMaterial vanilla(String name, int durability, float speed, float damage, int enchantability) {
        return new ToolMaterial(
                TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("incorrect_for_" + name + "_tool")),
                durability, speed, damage, enchantability,
                TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name + "_tool_materials")));
    }
}
