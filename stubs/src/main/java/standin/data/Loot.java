// Stand-in for the game's loot system: loot tables, NeoForge global loot modifiers and block drops, from JSON.
package standin.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import standin.Resources;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.IntSupplier;

/**
 * Loot tables from {@code data/<ns>/loot_table} (the mod's pack wins) and the global loot modifiers listed in
 * {@code data/neoforge/loot_modifiers/global_loot_modifiers.json}. Supported: pools with rolls and conditions;
 * entries item, empty (weighted) and alternatives; conditions random_chance, match_tool (enchantments),
 * survives_explosion, neoforge:loot_table_id; functions set_count, set_enchantments, apply_bonus (ore_drops),
 * explosion_decay; modifier neoforge:add_table. Anything else fails loudly.
 */
public final class Loot {
    private static final Map<Identifier, LootTable> TABLES = new ConcurrentHashMap<>();
    private static List<Modifier> modifiers;

    private Loot() {}

    /** The table of that key, or {@link LootTable#EMPTY} when no pack has it. */
    public static LootTable table(ResourceKey<LootTable> key) {
        return table(key.location());
    }

    private static LootTable table(Identifier id) {
        return TABLES.computeIfAbsent(id, k -> {
            JsonElement json = DataPacks.files("data", "loot_table").get(k.toString());
            return json == null ? LootTable.EMPTY : parseTable(k, json.getAsJsonObject());
        });
    }

    /** What breaking the block with {@code tool} drops: a roll of its table (the breaker decides whether it drops). */
    public static List<ItemStack> blockDrops(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool) {
        // The table path comes from the block's registry id. The game instead uses the block's own
        // loot-table key, which a block can point at another table or leave unset.
        Identifier block = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return table(Identifier.fromNamespaceAndPath(block.getNamespace(), "blocks/" + block.getPath()))
                .getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                        .withParameter(LootContextParams.TOOL, tool).create(LootContextParamSets.BLOCK));
    }

    /** Adds the rolls of the global loot modifiers whose conditions hold for a roll of table {@code tableId}. */
    public static void applyGlobalModifiers(Identifier tableId, List<ItemStack> items, LootParams params) {
        for (Modifier modifier : modifiers()) {
            if (all(modifier.conditions, params, tableId)) items.addAll(table(modifier.table).getRandomItemsRaw(params));
        }
    }

    private static synchronized List<Modifier> modifiers() {
        if (modifiers == null) {
            Map<String, List<JsonElement>> all = Resources.json("data", "loot_modifiers");
            Set<String> order = new LinkedHashSet<>();
            for (JsonElement list : all.getOrDefault("neoforge:global_loot_modifiers", List.of())) {
                JsonObject json = list.getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) order.clear();
                for (JsonElement entry : json.getAsJsonArray("entries")) order.add(Identifier.parse(entry.getAsString()).toString());
            }
            modifiers = new ArrayList<>();
            for (String id : order) {
                List<JsonElement> packs = all.get(id);
                JsonObject json = packs.get(packs.size() - 1).getAsJsonObject();
                if (!type(json, "type").equals("neoforge:add_table")) throw unsupported("global loot modifier", id);
                modifiers.add(new Modifier(conditions(json), Identifier.parse(json.get("table").getAsString())));
            }
        }
        return modifiers;
    }

    private static LootTable parseTable(Identifier id, JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("pools")) {
            JsonObject pool = element.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement entry : pool.getAsJsonArray("entries")) entries.add(entry(entry.getAsJsonObject()));
            // The pool's bonus_rolls and the roll's luck are not read, so the roll count is only
            // rolls. The game adds bonus_rolls times luck.
            pools.add(new Pool(number(pool.get("rolls")), conditions(pool), entries));
        }
        return new LootTable(id, (params, out) -> {
            for (Pool pool : pools) {
                if (!all(pool.conditions, params, id)) continue;
                for (int i = pool.rolls.getAsInt(); i > 0; i--) {
                    List<Choice> choices = new ArrayList<>();
                    for (Entry entry : pool.entries) entry.expand(params, id, choices);
                    // All randomness here comes from ThreadLocalRandom rather than the roll's own
                    // random source as in the game, so a seeded roll does not repeat its results.
                    int target = ThreadLocalRandom.current().nextInt(Math.max(1, choices.stream().mapToInt(Choice::weight).sum()));
                    for (Choice choice : choices) {
                        if ((target -= choice.weight) < 0) {
                            if (choice.item != null) out.accept(apply(choice.functions, new ItemStack(choice.item), params));
                            break;
                        }
                    }
                }
            }
        });
    }

    private static Entry entry(JsonObject json) {
        String type = type(json, "type");
        List<Condition> conditions = conditions(json);
        if (type.equals("minecraft:alternatives")) {
            List<Entry> children = new ArrayList<>();
            for (JsonElement child : json.getAsJsonArray("children")) children.add(entry(child.getAsJsonObject()));
            // The first child whose conditions hold is the one offered.
            return (params, table, out) -> all(conditions, params, table)
                    && children.stream().anyMatch(child -> child.expand(params, table, out));
        }
        if (!type.equals("minecraft:item") && !type.equals("minecraft:empty")) throw unsupported("loot entry", type);
        // The entry's quality field is ignored, so the weight stays as written. In the game,
        // quality times luck is added to the weight.
        Choice choice = new Choice(json.has("weight") ? json.get("weight").getAsInt() : 1,
                type.equals("minecraft:item") ? DataPacks.item(json.get("name").getAsString()) : null, functions(json));
        return (params, table, out) -> all(conditions, params, table) && out.add(choice);
    }

    private static List<Condition> conditions(JsonObject json) {
        List<Condition> result = new ArrayList<>();
        if (json.has("conditions")) {
            for (JsonElement c : json.getAsJsonArray("conditions")) result.add(condition(c.getAsJsonObject()));
        }
        return result;
    }

    private static Condition condition(JsonObject json) {
        String type = type(json, "condition");
        switch (type) {
            case "minecraft:random_chance" -> {
                float chance = json.get("chance").getAsFloat();
                return (params, table) -> ThreadLocalRandom.current().nextFloat() < chance;
            }
            case "minecraft:survives_explosion" -> {
                return (params, table) -> survives(params);
            }
            case "minecraft:match_tool" -> {
                // The predicate's enchantments: each names one enchantment and a level range the tool's must be in.
                List<Condition> parts = new ArrayList<>();
                // Only the tool predicate's enchantments are checked. Its items, count and other
                // parts are ignored, unlike the game, where all of them must match.
                for (JsonElement e : json.getAsJsonObject("predicate").getAsJsonObject("predicates")
                        .getAsJsonArray("minecraft:enchantments")) {
                    JsonObject predicate = e.getAsJsonObject();
                    Identifier enchantment = Identifier.parse(predicate.get("enchantments").getAsString());
                    JsonObject levels = predicate.has("levels") ? predicate.getAsJsonObject("levels") : new JsonObject();
                    int min = levels.has("min") ? levels.get("min").getAsInt() : 1;
                    int max = levels.has("max") ? levels.get("max").getAsInt() : Integer.MAX_VALUE;
                    parts.add((params, table) -> {
                        int level = toolLevel(params, enchantment);
                        return level > 0 && level >= min && level <= max;
                    });
                }
                return (params, table) -> all(parts, params, table);
            }
            case "neoforge:loot_table_id" -> {
                Identifier id = Identifier.parse(json.get("loot_table_id").getAsString());
                return (params, table) -> id.equals(table);
            }
            default -> throw unsupported("loot condition", type);
        }
    }

    private static boolean all(List<Condition> conditions, LootParams params, Identifier table) {
        for (Condition condition : conditions) {
            if (!condition.test(params, table)) return false;
        }
        return true;
    }

    private static List<Function> functions(JsonObject json) {
        List<Function> result = new ArrayList<>();
        if (json.has("functions")) {
            // A function's own conditions are not read, so each listed function always applies. In
            // the game, a function whose conditions fail leaves the stack unchanged.
            for (JsonElement f : json.getAsJsonArray("functions")) result.add(function(f.getAsJsonObject()));
        }
        return result;
    }

    private static ItemStack apply(List<Function> functions, ItemStack stack, LootParams params) {
        for (Function function : functions) stack = function.apply(stack, params);
        return stack;
    }

    private static Function function(JsonObject json) {
        String type = type(json, "function");
        switch (type) {
            case "minecraft:set_count" -> {
                IntSupplier count = number(json.get("count"));
                return (stack, params) -> {
                    // The add flag is ignored, so the count is always replaced. The game adds to
                    // the current count when add is true.
                    stack.setCount(count.getAsInt());
                    return stack;
                };
            }
            case "minecraft:set_enchantments" -> {
                Map<String, JsonElement> wanted = json.getAsJsonObject("enchantments").asMap();
                return (stack, params) -> {
                    // A book becomes an enchanted book, whose enchant() stores the enchantments.
                    ItemStack result = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount()) : stack;
                    wanted.forEach((id, level) -> result.enchant(DataPacks.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id))), number(level).getAsInt()));
                    return result;
                };
            }
            case "minecraft:apply_bonus" -> {
                Identifier enchantment = Identifier.parse(json.get("enchantment").getAsString());
                if (!type(json, "formula").equals("minecraft:ore_drops")) throw unsupported("apply_bonus formula", type(json, "formula"));
                return (stack, params) -> {
                    int level = toolLevel(params, enchantment);
                    if (level > 0) stack.setCount(stack.getCount() * (Math.max(0, ThreadLocalRandom.current().nextInt(level + 2) - 1) + 1));
                    return stack;
                };
            }
            case "minecraft:explosion_decay" -> {
                return (stack, params) -> {
                    int kept = 0;
                    for (int i = 0; i < stack.getCount(); i++) if (survives(params)) kept++;
                    stack.setCount(kept);
                    return stack;
                };
            }
            default -> throw unsupported("loot function", type);
        }
    }

    /** Whether one item survives the roll's explosion: always without one, else with chance 1 / radius. */
    private static boolean survives(LootParams params) {
        Float radius = params.getOptionalParameter(LootContextParams.EXPLOSION_RADIUS);
        return radius == null || ThreadLocalRandom.current().nextFloat() <= 1.0f / radius;
    }

    private static int toolLevel(LootParams params, Identifier enchantment) {
        ItemStack tool = params.getOptionalParameter(LootContextParams.TOOL);
        if (tool == null) return 0;
        for (ItemEnchantments.Entry entry : tool.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            if (entry.getKey().key().location().equals(enchantment)) return entry.getIntValue();
        }
        return 0;
    }

    /** A number: a constant, or {"type": "minecraft:uniform", "min", "max"} for a whole number in that range. */
    private static IntSupplier number(JsonElement json) {
        if (json.isJsonPrimitive()) {
            int value = json.getAsInt();
            return () -> value;
        }
        JsonObject object = json.getAsJsonObject();
        if (!type(object, "type").equals("minecraft:uniform")) throw unsupported("number provider", type(object, "type"));
        int min = object.get("min").getAsInt();
        int max = object.get("max").getAsInt();
        return () -> min + ThreadLocalRandom.current().nextInt(max - min + 1);
    }

    private static String type(JsonObject json, String key) {
        return Identifier.parse(json.get(key).getAsString()).toString();
    }

    private static IllegalStateException unsupported(String what, String type) {
        return new IllegalStateException("unsupported " + what + " " + type);
    }

    private interface Condition {
        boolean test(LootParams params, Identifier table);
    }

    private interface Function {
        ItemStack apply(ItemStack stack, LootParams params);
    }

    /** An entry: adds its weighted choices for one pool roll; false when its conditions fail. */
    private interface Entry {
        boolean expand(LootParams params, Identifier table, List<Choice> out);
    }

    /** One weighted choice: an item (null for an empty entry) and its functions. */
    private record Choice(int weight, Item item, List<Function> functions) {
    }

    private record Pool(IntSupplier rolls, List<Condition> conditions, List<Entry> entries) {
    }

    private record Modifier(List<Condition> conditions, Identifier table) {
    }
}
