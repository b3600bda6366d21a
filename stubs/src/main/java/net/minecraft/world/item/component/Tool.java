// Stand-in for Minecraft's Tool component: mining speed and correct-for-drops rules of a tool.
package net.minecraft.world.item.component;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import java.util.List;

/** Rules in order: the first rule whose block tag holds the block decides; otherwise speed 1 and not correct. */
public record Tool(List<Rule> rules) {
    /** How fast this tool mines the block. */
    public float getMiningSpeed(BlockState state) {
        for (Rule rule : rules) {
            if (rule.speed() != null && state.is(rule.tag())) return rule.speed();
        }
        return 1.0f;
    }

    /** Whether mining the block with this tool yields its drops. */
    public boolean isCorrectForDrops(BlockState state) {
        for (Rule rule : rules) {
            if (state.is(rule.tag())) return rule.correctForDrops();
        }
        return false;
    }

    /** The tag's blocks: mined at {@code speed} (null: the rule says nothing about speed), dropping or not. */
    public record Rule(TagKey<Block> tag, Float speed, boolean correctForDrops) {
    }
}
