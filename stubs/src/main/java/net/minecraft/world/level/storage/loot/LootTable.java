// Stand-in for Minecraft's LootTable: a data-pack loot table that rolls item stacks.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import standin.data.Loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** A table loaded by {@link Loot}; rolling it runs its pools, then, as NeoForge does, the global loot modifiers. */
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

    /** One roll, global loot modifiers applied. */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = getRandomItemsRaw(params);
        if (id != null) Loot.applyGlobalModifiers(id, items, params);
        return items;
    }

    /** One roll of the pools only, without global loot modifiers. */
    public List<ItemStack> getRandomItemsRaw(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        pools.accept(params, stack -> {
            if (!stack.isEmpty()) items.add(stack);
        });
        return items;
    }
}
