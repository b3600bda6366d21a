// Stand-in for Minecraft's CreativeModeTab: a creative inventory tab with a title and generated contents.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import standin.data.DataPacks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** A tab whose items are produced on demand by its {@link DisplayItemsGenerator}, in accept order. */
public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component displayName, DisplayItemsGenerator generator) {
        this.displayName = displayName;
        this.generator = generator;
    }

    /** A new tab builder. */
    public static Builder builder() {
        return new Builder();
    }

    /** The tab's title. */
    public Component getDisplayName() {
        return displayName;
    }

    /** The contents, generated with the data-pack registries. */
    public List<ItemStack> buildDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(DataPacks.registryAccess()), items::add);
        return items;
    }

    /** Fills a tab: calls {@link Output#accept} for each entry. */
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** Adds the tab's entries to {@code output}. */
        void accept(ItemDisplayParameters parameters, Output output);
    }

    /** Receives a tab's entries. */
    @FunctionalInterface
    public interface Output {
        /** Adds a stack as it is. */
        void accept(ItemStack stack);

        /** Adds one of an item (or a block's item). */
        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    /** What a generator may look at: the registries (enchantments). */
    public record ItemDisplayParameters(HolderLookup.Provider holders) {
    }

    /** Builder of a tab; every setter returns the builder. */
    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator;

        /** The title. */
        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        /** The icon; the stand-in draws no tab icons, so it is not kept. */
        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        /** The contents generator. */
        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        /** The finished tab. */
        public CreativeModeTab build() {
            return new CreativeModeTab(title, generator);
        }
    }
}
