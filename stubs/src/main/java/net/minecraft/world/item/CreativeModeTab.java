// Stand-in for Minecraft's CreativeModeTab: a creative inventory tab with a title, an icon and generated contents.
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
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    /** A new tab builder. */
    public static Builder builder() {
        return new Builder();
    }

    /** The tab's title. */
    public Component getDisplayName() {
        return displayName;
    }

    /** The icon stack. */
    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /** Runs the generator with the given parameters and returns the stacks in order. */
    public List<ItemStack> buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.accept(parameters, items::add);
        return items;
    }

    /** The contents for a player without operator rights, with the data-pack registries. */
    public List<ItemStack> buildDisplayItems() {
        return buildContents(new ItemDisplayParameters(false, DataPacks.registryAccess()));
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

    /** What a generator may look at: operator rights and the registries (enchantments). */
    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {
    }

    /** Builder of a tab; every setter returns the builder. */
    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        /** The title. */
        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        /** The icon, made when asked for (items may not be registered yet when the tab is built). */
        public Builder icon(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** The contents generator. */
        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** The finished tab. */
        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
