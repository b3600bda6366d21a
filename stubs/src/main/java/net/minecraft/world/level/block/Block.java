// Stand-in for Minecraft's Block: a kind of block, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A block type with its properties and its one state. Equal only to itself. */
public class Block extends BlockBehaviour implements ItemLike {
    /** setBlock flag: send to clients. */
    public static final int UPDATE_CLIENTS = 2;
    /** setBlock flag: neighbours and clients. */
    public static final int UPDATE_ALL = 3;
    /** setBlock flag: skip shape updates of neighbours. */
    public static final int UPDATE_KNOWN_SHAPE = 16;

    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    /** The block's only state (always the same instance). */
    public final BlockState defaultBlockState() {
        return defaultState;
    }

    /** The translation key "block.ns.path" from the block's registry id. */
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** The block's display name (translated through the lang files). */
    public MutableComponent getName() {
        return Component.translatable(getDescriptionId());
    }

    /** The item of this block (Items.AIR when it has none). */
    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    /** Time to break; negative means unbreakable (bedrock, barrier). */
    public float defaultDestroyTime() {
        return properties.destroyTime();
    }

    /** Whether it drops only when mined with the correct tool. */
    public boolean requiresCorrectToolForDrops() {
        return properties.requiresCorrectTool();
    }

    /** What the block drops when broken with {@code tool}: its loot table from the data packs. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos,
                                           BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        return standin.data.Loot.blockDrops(state, level, pos, tool);
    }

    /** "Block{ns:path}". */
    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
