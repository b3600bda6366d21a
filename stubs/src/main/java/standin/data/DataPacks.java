// Stand-in for the game's data-pack loading: the enchantment and configured-feature registries and the recipes.
package standin.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import standin.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The data-pack parts read from JSON on first use; where both packs hold the same id, the mod's file wins. */
public final class DataPacks {
    private static final ResourceKey<Registry<Recipe<?>>> RECIPE =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("recipe"));

    private static RegistryAccess registryAccess;
    private static RecipeManager recipes;

    private DataPacks() {}

    /**
     * The server's data-driven registries: enchantments and minecraft:ore configured features (built-in ones
     * behind them).
     */
    public static synchronized RegistryAccess registryAccess() {
        if (registryAccess == null) {
            Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
            files("data", "enchantment").forEach((id, file) -> {
                JsonObject json = file.getAsJsonObject();
                enchantments.register(Identifier.parse(id), new Enchantment(Component.translatable(
                        json.getAsJsonObject("description").get("translate").getAsString()), json.get("max_level").getAsInt()));
            });
            Registry<ConfiguredFeature<?, ?>> features = new Registry<>(Registries.CONFIGURED_FEATURE);
            files("data", "worldgen/configured_feature").forEach((id, file) -> {
                JsonObject json = file.getAsJsonObject();
                if (!json.get("type").getAsString().equals("minecraft:ore")) throw new IllegalStateException("unsupported feature type in " + id);
                JsonObject config = json.getAsJsonObject("config");
                features.register(Identifier.parse(id), new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(
                        config.get("size").getAsInt(), config.get("discard_chance_on_air_exposure").getAsFloat())));
            });
            registryAccess = new RegistryAccess(Map.of(Registries.ENCHANTMENT, enchantments, Registries.CONFIGURED_FEATURE, features));
        }
        return registryAccess;
    }

    /** The smelting and blasting recipes (other recipe types have no station in the stand-in and are skipped). */
    public static synchronized RecipeManager recipes() {
        if (recipes == null) {
            List<RecipeHolder<?>> list = new ArrayList<>();
            files("data", "recipe").forEach((id, file) -> {
                JsonObject json = file.getAsJsonObject();
                String type = json.get("type").getAsString();
                if (!type.equals("minecraft:smelting") && !type.equals("minecraft:blasting")) return;
                String input = json.get("ingredient").getAsString();
                Ingredient ingredient = input.startsWith("#")
                        ? new Ingredient(null, TagKey.create(Registries.ITEM, Identifier.parse(input.substring(1))))
                        : new Ingredient(item(input), null);
                JsonObject result = json.getAsJsonObject("result");
                ItemStack output = new ItemStack(item(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1);
                ResourceKey<Recipe<?>> key = ResourceKey.create(RECIPE, Identifier.parse(id));
                list.add(type.equals("minecraft:smelting") ? new RecipeHolder<>(key, new SmeltingRecipe(ingredient, output))
                        : new RecipeHolder<>(key, new BlastingRecipe(ingredient, output)));
            });
            recipes = new RecipeManager(list);
        }
        return recipes;
    }

    /** The registered item of that id; throws naming the id when there is none. */
    static Item item(String id) {
        Item air = Items.AIR; // registers the vanilla items before any lookup
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalStateException("data names an unknown item: " + id);
        return item;
    }

    /** The files of one kind by id in id order, the last pack's file winning (vanilla first, then the mod). */
    static Map<String, JsonElement> files(String type, String kind) {
        Map<String, JsonElement> result = new TreeMap<>();
        Resources.json(type, kind).forEach((id, packs) -> result.put(id, packs.get(packs.size() - 1)));
        return result;
    }
}
