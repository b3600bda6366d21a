// Stand-in for Minecraft's LootTable: a data-pack loot table that rolls item stacks.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import standin.data.Loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A table loaded by {@link Loot} from data/<ns>/loot_table/<path>.json. Rolling it runs its pools and
 * then, as NeoForge does, the global loot modifiers for its id.
 */
public class LootTable {
    /** The table that yields nothing (missing tables). */
    public static final LootTable EMPTY = new LootTable(null, (params, out) -> {});

    private final Identifier id;
    private final BiConsumer<LootParams, Consumer<ItemStack>> pools;

    /** A table with its id and its pools' roll. */
    public LootTable(Identifier id, BiConsumer<LootParams, Consumer<ItemStack>> pools) {
        this.id = id;
        this.pools = pools;
    }

    /** The table's id, or null for {@link #EMPTY}. */
    public Identifier getId() {
        return id;
    }

    /** One roll, global loot modifiers applied. */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = getRandomItemsRaw(params);
        return id == null ? items : Loot.applyGlobalModifiers(id, items, params);
    }

    /** One roll of the pools only, without global loot modifiers; stacks over their limit are split. */
    public List<ItemStack> getRandomItemsRaw(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        pools.accept(params, stack -> {
            int max = Math.max(1, stack.getMaxStackSize());
            while (stack.getCount() > max) items.add(stack.split(max));
            if (!stack.isEmpty()) items.add(stack);
        });
        return items;
    }

    @Override
    public String toString() {
        return "LootTable[" + id + "]";
    }
}
