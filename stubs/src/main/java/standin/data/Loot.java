// Stand-in for the game's loot system: loot tables, NeoForge global loot modifiers and block drops, from JSON.
package standin.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

/**
 * Loot tables from {@code data/<ns>/loot_table/<path>.json} (the mod's pack wins over vanilla) and the
 * global loot modifiers listed in {@code data/neoforge/loot_modifiers/global_loot_modifiers.json}.
 * Supported: pools with rolls and bonus rolls; entries item, loot_table, empty (weights and quality),
 * alternatives, group, sequence; conditions random_chance, match_tool (items, enchantments),
 * survives_explosion, table_bonus, inverted, any_of, all_of, neoforge:loot_table_id; functions
 * set_count, set_enchantments, enchant_randomly, apply_bonus, explosion_decay, set_damage, limit_count;
 * modifier neoforge:add_table. Anything else fails loudly naming the table.
 */
public final class Loot {
    private static final Map<Identifier, LootTable> TABLES = new ConcurrentHashMap<>();
    private static Map<String, JsonElement> files;
    private static List<Modifier> modifiers;

    private Loot() {}

    /** The table of that key, or {@link LootTable#EMPTY} when no pack has it. */
    public static LootTable table(ResourceKey<LootTable> key) {
        return table(key.location());
    }

    /** The table of that id, or {@link LootTable#EMPTY} when no pack has it. */
    public static LootTable table(Identifier id) {
        LootTable cached = TABLES.get(id);
        if (cached != null) return cached;
        JsonElement json = files().get(id.toString());
        LootTable table = json == null ? LootTable.EMPTY : parseTable(id, json.getAsJsonObject());
        TABLES.putIfAbsent(id, table);
        return TABLES.get(id);
    }

    /**
     * What breaking the block with {@code tool} drops: nothing when the block needs the correct tool
     * and this is not one, else a roll of its table {@code <ns>:blocks/<path>}.
     */
    public static List<ItemStack> blockDrops(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool) {
        ItemStack used = tool == null ? ItemStack.EMPTY : tool;
        if (state.requiresCorrectToolForDrops() && !used.isCorrectToolForDrops(state)) return new ArrayList<>();
        Identifier block = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        LootTable table = table(Identifier.fromNamespaceAndPath(block.getNamespace(), "blocks/" + block.getPath()));
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.ORIGIN, pos == null ? Vec3.ZERO : Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, used)
                .create(LootContextParamSets.BLOCK);
        return table.getRandomItems(params);
    }

    /** Runs the global loot modifiers whose conditions hold for a roll of table {@code tableId}. */
    public static List<ItemStack> applyGlobalModifiers(Identifier tableId, List<ItemStack> items, LootParams params) {
        Ctx ctx = new Ctx(params, tableId, ThreadLocalRandom.current());
        for (Modifier modifier : modifiers()) {
            if (all(modifier.conditions, ctx)) items.addAll(table(modifier.table).getRandomItemsRaw(params));
        }
        return items;
    }

    // ---- loading ----

    private static synchronized Map<String, JsonElement> files() {
        if (files == null) files = DataPacks.files("data", "loot_table");
        return files;
    }

    private static synchronized List<Modifier> modifiers() {
        if (modifiers != null) return modifiers;
        Map<String, List<JsonElement>> all = standin.Resources.json("data", "loot_modifiers");
        List<String> order = new ArrayList<>();
        for (JsonElement list : all.getOrDefault("neoforge:global_loot_modifiers", List.of())) {
            JsonObject object = list.getAsJsonObject();
            if (object.has("replace") && object.get("replace").getAsBoolean()) order.clear();
            for (JsonElement entry : object.getAsJsonArray("entries")) {
                String id = Identifier.parse(entry.getAsString()).toString();
                if (!order.contains(id)) order.add(id);
            }
        }
        List<Modifier> result = new ArrayList<>();
        for (String id : order) {
            List<JsonElement> packs = all.get(id);
            if (packs == null) throw new IllegalStateException("global loot modifier " + id + " has no file");
            JsonObject json = packs.get(packs.size() - 1).getAsJsonObject();
            String type = json.get("type").getAsString();
            if (!type.equals("neoforge:add_table")) {
                throw new IllegalStateException("unsupported global loot modifier type " + type + " in " + id);
            }
            result.add(new Modifier(conditions(json, id), Identifier.parse(json.get("table").getAsString())));
        }
        modifiers = result;
        return result;
    }

    private static LootTable parseTable(Identifier id, JsonObject json) {
        String where = id.toString();
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) pools.add(pool(pool.getAsJsonObject(), where));
        }
        List<LootFunction> functions = functions(json, where);
        return new LootTable(id, (params, out) -> {
            Ctx ctx = new Ctx(params, id, ThreadLocalRandom.current());
            Consumer<ItemStack> decorated = stack -> out.accept(apply(functions, stack, ctx));
            for (Pool pool : pools) pool.roll(ctx, decorated);
        });
    }

    private static Pool pool(JsonObject json, String where) {
        List<Entry> entries = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonArray("entries")) entries.add(entry(entry.getAsJsonObject(), where));
        return new Pool(number(json.get("rolls"), 1), number(json.get("bonus_rolls"), 0), entries,
                conditions(json, where), functions(json, where));
    }

    private static Entry entry(JsonObject json, String where) {
        String type = Identifier.parse(json.get("type").getAsString()).toString();
        List<Condition> conditions = conditions(json, where);
        switch (type) {
            case "minecraft:alternatives", "minecraft:group", "minecraft:sequence" -> {
                List<Entry> children = new ArrayList<>();
                for (JsonElement child : json.getAsJsonArray("children")) children.add(entry(child.getAsJsonObject(), where));
                return new Composite(type, conditions, children);
            }
            case "minecraft:item", "minecraft:empty", "minecraft:loot_table" -> {
                int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
                int quality = json.has("quality") ? json.get("quality").getAsInt() : 0;
                List<LootFunction> functions = functions(json, where);
                ItemMaker make;
                if (type.equals("minecraft:item")) {
                    Item item = DataPacks.item(json.get("name").getAsString());
                    make = (ctx, out) -> out.accept(apply(functions, new ItemStack(item), ctx));
                } else if (type.equals("minecraft:loot_table")) {
                    JsonElement value = json.has("value") ? json.get("value") : json.get("name");
                    LootTable nested = value.isJsonObject() ? parseTable(null, value.getAsJsonObject()) : null;
                    Identifier nestedId = value.isJsonObject() ? null : Identifier.parse(value.getAsString());
                    make = (ctx, out) -> {
                        LootTable table = nested != null ? nested : table(nestedId);
                        for (ItemStack stack : table.getRandomItemsRaw(ctx.params)) out.accept(apply(functions, stack, ctx));
                    };
                } else {
                    make = (ctx, out) -> {};
                }
                return new Single(conditions, weight, quality, make);
            }
            default -> throw new IllegalStateException("unsupported loot entry type " + type + " in " + where);
        }
    }

    // ---- conditions ----

    private static List<Condition> conditions(JsonObject json, String where) {
        List<Condition> result = new ArrayList<>();
        if (json.has("conditions")) {
            for (JsonElement c : json.getAsJsonArray("conditions")) result.add(condition(c.getAsJsonObject(), where));
        }
        return result;
    }

    private static List<Condition> terms(JsonObject json, String where) {
        List<Condition> result = new ArrayList<>();
        for (JsonElement c : json.getAsJsonArray("terms")) result.add(condition(c.getAsJsonObject(), where));
        return result;
    }

    private static Condition condition(JsonObject json, String where) {
        String type = Identifier.parse(json.get("condition").getAsString()).toString();
        switch (type) {
            case "minecraft:random_chance" -> {
                NumberProvider chance = number(json.get("chance"), 1);
                return ctx -> ctx.random.nextFloat() < chance.getFloat(ctx);
            }
            case "minecraft:survives_explosion" -> {
                return ctx -> {
                    Float radius = ctx.params.getOptionalParameter(LootContextParams.EXPLOSION_RADIUS);
                    return radius == null || ctx.random.nextFloat() <= 1.0f / radius;
                };
            }
            case "minecraft:match_tool" -> {
                ItemPredicate predicate = itemPredicate(json.has("predicate") ? json.getAsJsonObject("predicate") : new JsonObject(), where);
                return ctx -> {
                    ItemStack tool = ctx.params.getOptionalParameter(LootContextParams.TOOL);
                    return tool != null && predicate.test(tool);
                };
            }
            case "minecraft:table_bonus" -> {
                Identifier enchantment = Identifier.parse(json.get("enchantment").getAsString());
                JsonArray chances = json.getAsJsonArray("chances");
                return ctx -> {
                    int level = toolLevel(ctx, enchantment);
                    return ctx.random.nextFloat() < chances.get(Math.min(level, chances.size() - 1)).getAsFloat();
                };
            }
            case "minecraft:inverted" -> {
                Condition term = condition(json.getAsJsonObject("term"), where);
                return ctx -> !term.test(ctx);
            }
            case "minecraft:any_of", "minecraft:alternative" -> {
                List<Condition> terms = terms(json, where);
                return ctx -> terms.stream().anyMatch(t -> t.test(ctx));
            }
            case "minecraft:all_of" -> {
                List<Condition> terms = terms(json, where);
                return ctx -> all(terms, ctx);
            }
            case "neoforge:loot_table_id" -> {
                Identifier table = Identifier.parse(json.get("loot_table_id").getAsString());
                return ctx -> table.equals(ctx.tableId);
            }
            default -> throw new IllegalStateException("unsupported loot condition " + type + " in " + where);
        }
    }

    private static boolean all(List<Condition> conditions, Ctx ctx) {
        for (Condition condition : conditions) {
            if (!condition.test(ctx)) return false;
        }
        return true;
    }

    /** An item predicate: "items" (id, "#tag" or list), "count" range, enchantments (both JSON forms). */
    private static ItemPredicate itemPredicate(JsonObject json, String where) {
        List<ItemPredicate> parts = new ArrayList<>();
        if (json.has("items")) {
            JsonElement items = json.get("items");
            if (items.isJsonPrimitive() && items.getAsString().startsWith("#")) {
                TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.parse(items.getAsString().substring(1)));
                parts.add(stack -> stack.is(tag));
            } else {
                List<Item> list = new ArrayList<>();
                if (items.isJsonArray()) for (JsonElement i : items.getAsJsonArray()) list.add(DataPacks.item(i.getAsString()));
                else list.add(DataPacks.item(items.getAsString()));
                parts.add(stack -> list.contains(stack.getItem()));
            }
        }
        if (json.has("count")) {
            IntRange count = range(json.get("count"));
            parts.add(stack -> count.test(stack.getCount()));
        }
        JsonElement enchantments = json.has("predicates") && json.getAsJsonObject("predicates").has("minecraft:enchantments")
                ? json.getAsJsonObject("predicates").get("minecraft:enchantments") : json.get("enchantments");
        if (enchantments != null) {
            for (JsonElement e : enchantments.getAsJsonArray()) parts.add(enchantmentPredicate(e.getAsJsonObject(), where));
        }
        return stack -> parts.stream().allMatch(p -> p.test(stack));
    }

    private static ItemPredicate enchantmentPredicate(JsonObject json, String where) {
        JsonElement ids = json.has("enchantments") ? json.get("enchantments") : json.get("enchantment");
        List<Identifier> wanted = ids == null ? null : identifiers(ids, where);
        IntRange levels = json.has("levels") ? range(json.get("levels")) : null;
        return stack -> {
            ItemEnchantments present = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            if (wanted == null) {
                if (levels == null) return !present.isEmpty();
                return present.entrySet().stream().anyMatch(e -> levels.test(e.getIntValue()));
            }
            for (Identifier id : wanted) {
                int level = level(present, id);
                if (level > 0 && (levels == null || levels.test(level))) return true;
            }
            return false;
        };
    }

    private static List<Identifier> identifiers(JsonElement ids, String where) {
        List<Identifier> result = new ArrayList<>();
        if (ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) result.addAll(identifiers(id, where));
        else if (ids.getAsString().startsWith("#")) {
            throw new IllegalStateException("enchantment tags are not supported in " + where + ": " + ids);
        } else result.add(Identifier.parse(ids.getAsString()));
        return result;
    }

    private static IntRange range(JsonElement json) {
        if (json.isJsonPrimitive()) {
            int exact = json.getAsInt();
            return new IntRange(exact, exact);
        }
        JsonObject object = json.getAsJsonObject();
        return new IntRange(object.has("min") ? object.get("min").getAsInt() : Integer.MIN_VALUE,
                object.has("max") ? object.get("max").getAsInt() : Integer.MAX_VALUE);
    }

    // ---- functions ----

    private static List<LootFunction> functions(JsonObject json, String where) {
        List<LootFunction> result = new ArrayList<>();
        if (json.has("functions")) {
            for (JsonElement f : json.getAsJsonArray("functions")) result.add(function(f.getAsJsonObject(), where));
        }
        return result;
    }

    private static ItemStack apply(List<LootFunction> functions, ItemStack stack, Ctx ctx) {
        for (LootFunction function : functions) stack = function.apply(stack, ctx);
        return stack;
    }

    private static LootFunction function(JsonObject json, String where) {
        String type = Identifier.parse(json.get("function").getAsString()).toString();
        List<Condition> conditions = conditions(json, where);
        LootFunction body = switch (type) {
            case "minecraft:set_count" -> {
                NumberProvider count = number(json.get("count"), 1);
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                yield (stack, ctx) -> {
                    int n = count.getInt(ctx);
                    stack.setCount(Math.max(0, add ? stack.getCount() + n : n));
                    return stack;
                };
            }
            case "minecraft:limit_count" -> {
                IntRange limit = range(json.get("limit"));
                yield (stack, ctx) -> {
                    stack.setCount(Math.max(limit.min(), Math.min(limit.max(), stack.getCount())));
                    return stack;
                };
            }
            case "minecraft:set_damage" -> {
                NumberProvider damage = number(json.get("damage"), 1);
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                yield (stack, ctx) -> {
                    if (!stack.isDamageableItem()) return stack;
                    int max = stack.getMaxDamage();
                    float left = (add ? 1.0f - (float) stack.getDamageValue() / max : 0.0f) + damage.getFloat(ctx);
                    stack.setDamageValue((int) Math.floor((1.0f - Math.max(0, Math.min(1, left))) * max));
                    return stack;
                };
            }
            case "minecraft:set_enchantments" -> {
                Map<String, JsonElement> wanted = json.getAsJsonObject("enchantments").asMap();
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                yield (stack, ctx) -> {
                    ItemStack result = stack.is(Items.BOOK) ? toEnchantedBook(stack) : stack;
                    var type2 = result.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
                    ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(result.getOrDefault(type2, ItemEnchantments.EMPTY));
                    for (Map.Entry<String, JsonElement> e : wanted.entrySet()) {
                        Holder<Enchantment> holder = enchantment(Identifier.parse(e.getKey()));
                        int level = number(e.getValue(), 1).getInt(ctx);
                        mutable.set(holder, Math.max(0, Math.min(255, add ? mutable.getLevel(holder) + level : level)));
                    }
                    result.set(type2, mutable.toImmutable());
                    return result;
                };
            }
            case "minecraft:enchant_randomly" -> {
                List<Identifier> options = json.has("options") ? identifiers(json.get("options"), where) : null;
                boolean onlyCompatible = !json.has("only_compatible") || json.get("only_compatible").getAsBoolean();
                yield (stack, ctx) -> {
                    List<Holder.Reference<Enchantment>> pool = new ArrayList<>();
                    for (Identifier id : options != null ? options : allEnchantments()) {
                        Holder.Reference<Enchantment> holder = enchantment(id);
                        if (!onlyCompatible || stack.is(Items.BOOK) || supports(holder.value(), stack)) pool.add(holder);
                    }
                    if (pool.isEmpty()) return stack;
                    Holder.Reference<Enchantment> chosen = pool.get(ctx.random.nextInt(pool.size()));
                    int level = 1 + ctx.random.nextInt(Math.max(1, chosen.value().getMaxLevel()));
                    ItemStack result = stack.is(Items.BOOK) ? toEnchantedBook(stack) : stack;
                    result.enchant(chosen, level);
                    return result;
                };
            }
            case "minecraft:apply_bonus" -> {
                Identifier enchantment = Identifier.parse(json.get("enchantment").getAsString());
                String formula = Identifier.parse(json.get("formula").getAsString()).toString();
                JsonObject parameters = json.has("parameters") ? json.getAsJsonObject("parameters") : new JsonObject();
                yield (stack, ctx) -> {
                    int level = toolLevel(ctx, enchantment);
                    stack.setCount(bonus(formula, parameters, stack.getCount(), level, ctx.random, where));
                    return stack;
                };
            }
            case "minecraft:explosion_decay" -> (stack, ctx) -> {
                Float radius = ctx.params.getOptionalParameter(LootContextParams.EXPLOSION_RADIUS);
                if (radius == null) return stack;
                int kept = 0;
                for (int i = 0; i < stack.getCount(); i++) {
                    if (ctx.random.nextFloat() <= 1.0f / radius) kept++;
                }
                stack.setCount(kept);
                return stack;
            };
            default -> throw new IllegalStateException("unsupported loot function " + type + " in " + where);
        };
        return (stack, ctx) -> all(conditions, ctx) ? body.apply(stack, ctx) : stack;
    }

    private static int bonus(String formula, JsonObject parameters, int count, int level, Random random, String where) {
        switch (formula) {
            case "minecraft:ore_drops" -> {
                if (level <= 0) return count;
                int extra = random.nextInt(level + 2) - 1;
                return count * (Math.max(0, extra) + 1);
            }
            case "minecraft:uniform_bonus_count" -> {
                int multiplier = parameters.get("bonusMultiplier").getAsInt();
                return count + random.nextInt(multiplier * level + 1);
            }
            case "minecraft:binomial_with_bonus_count" -> {
                int extra = parameters.get("extra").getAsInt();
                float probability = parameters.get("probability").getAsFloat();
                for (int i = 0; i < level + extra; i++) {
                    if (random.nextFloat() < probability) count++;
                }
                return count;
            }
            default -> throw new IllegalStateException("unsupported apply_bonus formula " + formula + " in " + where);
        }
    }

    private static ItemStack toEnchantedBook(ItemStack book) {
        ItemStack result = new ItemStack(Items.ENCHANTED_BOOK, book.getCount());
        ItemEnchantments stored = book.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored != null) result.set(DataComponents.STORED_ENCHANTMENTS, stored);
        return result;
    }

    private static boolean supports(Enchantment enchantment, ItemStack stack) {
        if (enchantment.supportedItems() == null) return true;
        for (String id : enchantment.supportedItems().split(",")) {
            if (id.startsWith("#")) {
                if (stack.is(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1))))) return true;
            } else if (BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(Identifier.parse(id))) {
                return true;
            }
        }
        return false;
    }

    private static List<Identifier> allEnchantments() {
        return DataPacks.files("data", "enchantment").keySet().stream().map(Identifier::parse).toList();
    }

    private static Holder.Reference<Enchantment> enchantment(Identifier id) {
        return DataPacks.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, id));
    }

    private static int toolLevel(Ctx ctx, Identifier enchantment) {
        ItemStack tool = ctx.params.getOptionalParameter(LootContextParams.TOOL);
        return tool == null ? 0 : level(tool.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY), enchantment);
    }

    private static int level(ItemEnchantments enchantments, Identifier id) {
        for (ItemEnchantments.Entry entry : enchantments.entrySet()) {
            if (entry.getKey().key().location().equals(id)) return entry.getIntValue();
        }
        return 0;
    }

    // ---- numbers ----

    private static NumberProvider number(JsonElement json, float fallback) {
        if (json == null) return ctx -> fallback;
        if (json.isJsonPrimitive()) {
            float value = json.getAsFloat();
            return ctx -> value;
        }
        JsonObject object = json.getAsJsonObject();
        String type = object.has("type") ? Identifier.parse(object.get("type").getAsString()).toString() : "minecraft:uniform";
        switch (type) {
            case "minecraft:constant" -> {
                float value = object.get("value").getAsFloat();
                return ctx -> value;
            }
            case "minecraft:uniform" -> {
                NumberProvider min = number(object.get("min"), 0);
                NumberProvider max = number(object.get("max"), 1);
                return new NumberProvider() {
                    @Override
                    public float getFloat(Ctx ctx) {
                        float lo = min.getFloat(ctx);
                        return lo + ctx.random.nextFloat() * (max.getFloat(ctx) - lo);
                    }

                    @Override
                    public int getInt(Ctx ctx) {
                        int lo = min.getInt(ctx);
                        int hi = max.getInt(ctx);
                        return hi <= lo ? lo : lo + ctx.random.nextInt(hi - lo + 1);
                    }
                };
            }
            case "minecraft:binomial" -> {
                NumberProvider n = number(object.get("n"), 1);
                NumberProvider p = number(object.get("p"), 0.5f);
                return new NumberProvider() {
                    @Override
                    public float getFloat(Ctx ctx) {
                        return getInt(ctx);
                    }

                    @Override
                    public int getInt(Ctx ctx) {
                        int trials = n.getInt(ctx);
                        float chance = p.getFloat(ctx);
                        int hits = 0;
                        for (int i = 0; i < trials; i++) if (ctx.random.nextFloat() < chance) hits++;
                        return hits;
                    }
                };
            }
            default -> throw new IllegalStateException("unsupported number provider " + type);
        }
    }

    // ---- model ----

    /** What one roll sees: the parameters, the id of the table asked for, a random source. */
    private record Ctx(LootParams params, Identifier tableId, Random random) {
    }

    private interface NumberProvider {
        float getFloat(Ctx ctx);

        default int getInt(Ctx ctx) {
            return Math.round(getFloat(ctx));
        }
    }

    private interface Condition {
        boolean test(Ctx ctx);
    }

    private interface LootFunction {
        ItemStack apply(ItemStack stack, Ctx ctx);
    }

    private interface ItemPredicate {
        boolean test(ItemStack stack);
    }

    /** Makes an entry's stacks once it is chosen. */
    private interface ItemMaker {
        void make(Ctx ctx, Consumer<ItemStack> out);
    }

    private record IntRange(int min, int max) {
        boolean test(int value) {
            return value >= min && value <= max;
        }
    }

    private record Modifier(List<Condition> conditions, Identifier table) {
    }

    /** An entry: offers its choices to a pool roll; false when its conditions fail. */
    private interface Entry {
        boolean expand(Ctx ctx, Consumer<Single> choices);
    }

    /** An entry that is one weighted choice (item, loot_table, empty). */
    private record Single(List<Condition> conditions, int weight, int quality, ItemMaker make) implements Entry {
        @Override
        public boolean expand(Ctx ctx, Consumer<Single> choices) {
            if (!all(conditions, ctx)) return false;
            choices.accept(this);
            return true;
        }

        int weight(float luck) {
            return Math.max(0, (int) Math.floor(weight + quality * luck));
        }
    }

    /** alternatives (first child that applies), group (every child), sequence (children until one fails). */
    private record Composite(String type, List<Condition> conditions, List<Entry> children) implements Entry {
        @Override
        public boolean expand(Ctx ctx, Consumer<Single> choices) {
            if (!all(conditions, ctx)) return false;
            for (Entry child : children) {
                boolean applied = child.expand(ctx, choices);
                if (type.equals("minecraft:alternatives") && applied) return true;
                if (type.equals("minecraft:sequence") && !applied) return false;
            }
            return !type.equals("minecraft:alternatives");
        }
    }

    /** A pool: rolls times, pick one weighted choice among the entries that apply. */
    private record Pool(NumberProvider rolls, NumberProvider bonusRolls, List<Entry> entries,
                        List<Condition> conditions, List<LootFunction> functions) {
        void roll(Ctx ctx, Consumer<ItemStack> out) {
            if (!all(conditions, ctx)) return;
            Consumer<ItemStack> decorated = stack -> out.accept(apply(functions, stack, ctx));
            int times = rolls.getInt(ctx) + (int) Math.floor(bonusRolls.getFloat(ctx) * ctx.params.getLuck());
            for (int i = 0; i < times; i++) {
                List<Single> choices = new ArrayList<>();
                for (Entry entry : entries) entry.expand(ctx, choices::add);
                Single chosen = pick(choices, ctx);
                if (chosen != null) chosen.make.make(ctx, decorated);
            }
        }

        private static Single pick(List<Single> choices, Ctx ctx) {
            float luck = ctx.params.getLuck();
            choices.removeIf(choice -> choice.weight(luck) <= 0);
            if (choices.isEmpty()) return null;
            if (choices.size() == 1) return choices.get(0);
            int total = 0;
            for (Single choice : choices) total += choice.weight(luck);
            if (total <= 0) return null;
            int target = ctx.random.nextInt(total);
            for (Single choice : choices) {
                target -= choice.weight(luck);
                if (target < 0) return choice;
            }
            return null;
        }
    }
}
