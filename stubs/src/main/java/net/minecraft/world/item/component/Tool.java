// Stand-in for Minecraft's Tool component: mining speed and correct-for-drops rules of a tool.
package net.minecraft.world.item.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import java.util.List;

/**
 * Rules in order: for speed and for correct-for-drops, the first rule that matches the block and
 * sets that value decides; otherwise the default speed, and not correct.
 */
public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    /** Rules copied. */
    public Tool {
        rules = List.copyOf(rules);
    }

    /** How fast this tool mines the block. */
    public float getMiningSpeed(BlockState state) {
        for (Rule rule : rules) {
            if (rule.speed() != null && rule.matches(state)) return rule.speed();
        }
        return defaultMiningSpeed;
    }

    /** Whether mining the block with this tool yields its drops. */
    public boolean isCorrectForDrops(BlockState state) {
        for (Rule rule : rules) {
            if (rule.correctForDrops() != null && rule.matches(state)) return rule.correctForDrops();
        }
        return false;
    }

    /**
     * One rule: the blocks (a block tag, or one block by id), an optional speed and an optional
     * correct-for-drops verdict (null: this rule says nothing about it).
     */
    public record Rule(TagKey<Block> tag, Identifier block, Float speed, Boolean correctForDrops) {
        /** The tag's blocks: mined at {@code speed} and correct for drops. */
        public static Rule minesAndDrops(TagKey<Block> tag, float speed) {
            return new Rule(tag, null, speed, true);
        }

        /** One block by id: mined at {@code speed} and correct for drops. */
        public static Rule minesAndDrops(Identifier block, float speed) {
            return new Rule(null, block, speed, true);
        }

        /** The tag's blocks never drop with this tool. */
        public static Rule deniesDrops(TagKey<Block> tag) {
            return new Rule(tag, null, null, false);
        }

        /** The tag's blocks are mined at {@code speed}; says nothing about drops. */
        public static Rule overrideSpeed(TagKey<Block> tag, float speed) {
            return new Rule(tag, null, speed, null);
        }

        /** Whether the rule covers the block. */
        public boolean matches(BlockState state) {
            if (tag != null) return state.is(tag);
            return block.equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
        }
    }
}
