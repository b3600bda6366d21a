// Stand-in for the game's data-pack loading: the enchantment and configured-feature registries and the recipes.
package standin.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.JsonFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import standin.Resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The data-pack parts read from JSON on first use: enchantments ({@code data/*}{@code /enchantment}),
 * configured features ({@code data/*}{@code /worldgen/configured_feature}) and smelting/blasting recipes
 * ({@code data/*}{@code /recipe}). Where both packs hold the same id, the mod's pack wins. Also the JSON
 * helpers (text components, items, ingredients) the loot loader shares.
 */
public final class DataPacks {
    /** Key of the recipe ids. */
    public static final ResourceKey<Registry<Recipe<?>>> RECIPE =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("recipe"));

    private static RegistryAccess registryAccess;
    private static RecipeManager recipes;

    private DataPacks() {}

    /** The server's data-driven registries: ENCHANTMENT and CONFIGURED_FEATURE (built-in ones behind them). */
    public static synchronized RegistryAccess registryAccess() {
        if (registryAccess == null) {
            Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
            registries.put(Registries.ENCHANTMENT, loadEnchantments());
            registries.put(Registries.CONFIGURED_FEATURE, loadConfiguredFeatures());
            registryAccess = new RegistryAccess(registries);
        }
        return registryAccess;
    }

    /** The smelting and blasting recipes (other recipe types have no station in the stand-in and are skipped). */
    public static synchronized RecipeManager recipes() {
        if (recipes == null) recipes = new RecipeManager(loadRecipes());
        return recipes;
    }

    // ---- enchantments ----

    private static Registry<Enchantment> loadEnchantments() {
        Registry<Enchantment> registry = new Registry<>(Registries.ENCHANTMENT);
        for (Map.Entry<String, JsonElement> file : files("data", "enchantment").entrySet()) {
            JsonObject json = file.getValue().getAsJsonObject();
            registry.register(Identifier.parse(file.getKey()), new Enchantment(
                    component(json.get("description")),
                    json.has("supported_items") ? joined(json.get("supported_items")) : null,
                    json.has("weight") ? json.get("weight").getAsInt() : 1,
                    json.has("max_level") ? json.get("max_level").getAsInt() : 1,
                    json.has("anvil_cost") ? json.get("anvil_cost").getAsInt() : 1));
        }
        return registry;
    }

    private static String joined(JsonElement ids) {
        if (!ids.isJsonArray()) return ids.getAsString();
        List<String> parts = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) parts.add(id.getAsString());
        return String.join(",", parts);
    }

    // ---- configured features ----

    private static Registry<ConfiguredFeature<?, ?>> loadConfiguredFeatures() {
        Registry<ConfiguredFeature<?, ?>> registry = new Registry<>(Registries.CONFIGURED_FEATURE);
        for (Map.Entry<String, JsonElement> file : files("data", "worldgen/configured_feature").entrySet()) {
            JsonObject json = file.getValue().getAsJsonObject();
            Identifier type = Identifier.parse(json.get("type").getAsString());
            JsonElement config = json.has("config") ? json.get("config") : new JsonObject();
            ConfiguredFeature<?, ?> feature = type.equals(Feature.ORE.id())
                    ? new ConfiguredFeature<>(Feature.ORE, ore(config.getAsJsonObject()))
                    : new ConfiguredFeature<>(new Feature<JsonFeatureConfiguration>(type), new JsonFeatureConfiguration(config));
            registry.register(Identifier.parse(file.getKey()), feature);
        }
        return registry;
    }

    private static OreConfiguration ore(JsonObject config) {
        List<OreConfiguration.TargetBlockState> targets = new ArrayList<>();
        if (config.has("targets")) {
            for (JsonElement element : config.getAsJsonArray("targets")) {
                JsonObject target = element.getAsJsonObject();
                JsonObject test = target.getAsJsonObject("target");
                String predicate = test.get("predicate_type").getAsString();
                String match = test.has("tag") ? "#" + test.get("tag").getAsString()
                        : test.has("block") ? test.get("block").getAsString() : predicate;
                targets.add(new OreConfiguration.TargetBlockState(match,
                        Identifier.parse(target.getAsJsonObject("state").get("Name").getAsString())));
            }
        }
        float discard = config.has("discard_chance_on_air_exposure")
                ? config.get("discard_chance_on_air_exposure").getAsFloat() : 0.0f;
        return new OreConfiguration(targets, config.get("size").getAsInt(), discard);
    }

    // ---- recipes ----

    private static List<RecipeHolder<?>> loadRecipes() {
        List<RecipeHolder<?>> result = new ArrayList<>();
        for (Map.Entry<String, JsonElement> file : files("data", "recipe").entrySet()) {
            JsonObject json = file.getValue().getAsJsonObject();
            String type = json.has("type") ? json.get("type").getAsString() : "";
            boolean smelting = type.equals("minecraft:smelting");
            if (!smelting && !type.equals("minecraft:blasting")) continue;
            Ingredient ingredient = ingredient(json.get("ingredient"));
            ItemStack output = stack(json.get("result"));
            float experience = json.has("experience") ? json.get("experience").getAsFloat() : 0.0f;
            int time = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : smelting ? 200 : 100;
            ResourceKey<Recipe<?>> id = ResourceKey.create(RECIPE, Identifier.parse(file.getKey()));
            result.add(smelting
                    ? new RecipeHolder<>(id, new SmeltingRecipe(ingredient, output, experience, time))
                    : new RecipeHolder<>(id, new BlastingRecipe(ingredient, output, experience, time)));
        }
        return result;
    }

    /** An ingredient: "ns:item", "#ns:tag", {"item": ...}, {"tag": ...} or a list of these. */
    public static Ingredient ingredient(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        addIngredient(json, items, tags);
        return new Ingredient(items, tags);
    }

    private static void addIngredient(JsonElement json, List<Item> items, List<TagKey<Item>> tags) {
        if (json.isJsonArray()) {
            for (JsonElement part : json.getAsJsonArray()) addIngredient(part, items, tags);
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.has("tag")) tags.add(TagKey.create(Registries.ITEM, Identifier.parse(object.get("tag").getAsString())));
            else items.add(item(object.get("item").getAsString()));
        } else {
            String id = json.getAsString();
            if (id.startsWith("#")) tags.add(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1))));
            else items.add(item(id));
        }
    }

    /** A result stack: "ns:item" or {"id"/"item": ..., "count": n}. */
    public static ItemStack stack(JsonElement json) {
        if (!json.isJsonObject()) return new ItemStack(item(json.getAsString()));
        JsonObject object = json.getAsJsonObject();
        String id = (object.has("id") ? object.get("id") : object.get("item")).getAsString();
        return new ItemStack(item(id), object.has("count") ? object.get("count").getAsInt() : 1);
    }

    /** The registered item of that id; throws naming the id when there is none. */
    public static Item item(String id) {
        Item air = Items.AIR; // vanilla items are registered before any lookup
        Identifier key = Identifier.parse(id);
        Item item = BuiltInRegistries.ITEM.getValue(key);
        if (item == null || (item == air && !key.getPath().equals("air"))) {
            throw new IllegalStateException("data names an unknown item: " + id);
        }
        return item;
    }

    // ---- text ----

    /**
     * A text component as data packs write it: a string (literal), a list (first part with the rest
     * appended), or an object with "text" or "translate" (+ "with"), style keys and "extra".
     */
    public static Component component(JsonElement json) {
        if (json == null || json.isJsonNull()) return Component.empty();
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        if (json.isJsonArray()) {
            JsonArray parts = json.getAsJsonArray();
            MutableComponent first = parts.isEmpty() ? Component.empty() : component(parts.get(0)).copy();
            for (int i = 1; i < parts.size(); i++) first.append(component(parts.get(i)));
            return first;
        }
        JsonObject object = json.getAsJsonObject();
        MutableComponent result;
        if (object.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (object.has("with")) {
                for (JsonElement arg : object.getAsJsonArray("with")) {
                    args.add(arg.isJsonPrimitive() ? arg.getAsString() : component(arg));
                }
            }
            result = Component.translatable(object.get("translate").getAsString(), args.toArray());
        } else {
            result = Component.literal(object.has("text") ? object.get("text").getAsString() : "");
        }
        Style style = Style.EMPTY;
        if (object.has("color")) {
            String color = object.get("color").getAsString();
            style = color.startsWith("#") ? style.withColor(Integer.parseInt(color.substring(1), 16))
                    : style.withColor(ChatFormatting.valueOf(color.toUpperCase(java.util.Locale.ROOT)));
        }
        if (object.has("bold")) style = style.withBold(object.get("bold").getAsBoolean());
        if (object.has("italic")) style = style.withItalic(object.get("italic").getAsBoolean());
        if (object.has("underlined")) style = style.withUnderlined(object.get("underlined").getAsBoolean());
        if (object.has("strikethrough")) style = style.withStrikethrough(object.get("strikethrough").getAsBoolean());
        result.setStyle(style);
        if (object.has("extra")) {
            for (JsonElement extra : object.getAsJsonArray("extra")) result.append(component(extra));
        }
        return result;
    }

    /** The files of one kind by id in id order, the last pack's file winning (vanilla first, then the mod). */
    static Map<String, JsonElement> files(String type, String kind) {
        Map<String, JsonElement> result = new TreeMap<>();
        for (Map.Entry<String, List<JsonElement>> entry : Resources.json(type, kind).entrySet()) {
            List<JsonElement> packs = entry.getValue();
            result.put(entry.getKey(), packs.get(packs.size() - 1));
        }
        return result;
    }
}
