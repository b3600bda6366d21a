// Stand-in for Minecraft's ItemStack: an item, a count and the stack's own data components.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A mutable stack: item, count and data components (copied from the item's defaults, then changed
 * per stack). Empty when the item is air or the count is zero. Durability is MAX_DAMAGE with DAMAGE.
 */
public final class ItemStack {
    /** The shared empty stack; writes to it are ignored. */
    public static final ItemStack EMPTY = new ItemStack();

    private static final Style LORE_STYLE = Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE).withItalic(true);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    private ItemStack() {
        this.item = null;
        this.count = 0;
        this.components = new LinkedHashMap<>();
    }

    /** One of the item (a Block gives its BlockItem). */
    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    /** {@code count} of the item. */
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.components());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    /** The item, or AIR for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    /** True for air or a count of zero or less. */
    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    /** The count (0 when empty). */
    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /** Sets the count. */
    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    /** Adds to the count. */
    public void grow(int amount) {
        setCount(count + amount);
    }

    /** Takes from the count; at zero the stack is empty. */
    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to {@code amount} off this stack into a new stack of the same item and components. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        if (taken <= 0) return EMPTY;
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    /** An independent copy. */
    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    /** An independent copy with another count. */
    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** How many fit in this stack. */
    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    /** Whether more than one fits (not damageable, limit above one). */
    public boolean isStackable() {
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    // ---- components ----

    /** The value of a component, or null when the stack has none. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    /** The value of a component, or {@code fallback}. */
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /** Whether the component is present. */
    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** Sets a component (null removes it) and returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** Removes a component and returns its value. */
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<T> type) {
        return this == EMPTY ? null : (T) components.remove(type);
    }

    /** All components of the stack, read-only. */
    public Map<DataComponentType<?>, Object> getComponents() {
        return Collections.unmodifiableMap(components);
    }

    // ---- durability ----

    /** Whether the stack takes damage: it has a maximum damage and a damage value. */
    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE) && getMaxDamage() > 0;
    }

    /** Whether it has taken any damage. */
    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    /** Damage taken, between 0 and the maximum. */
    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    /** Sets the damage, kept between 0 and the maximum. */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    /** The durability (0 when not damageable). */
    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * Damages the stack by {@code amount} (nothing for creative players or undamageable stacks).
     * When the damage reaches the maximum the stack breaks: one item is taken off (leaving the stack
     * empty for tools) and {@code onBreak} is told which item broke.
     */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) return;
        if (player != null && player.gameMode.getGameModeForPlayer() == GameType.CREATIVE) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    // ---- enchantments ----

    /**
     * Adds an enchantment, keeping a higher level already there. Enchanted books keep it in
     * STORED_ENCHANTMENTS, other items in ENCHANTMENTS.
     */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        DataComponentType<ItemEnchantments> type = is(Items.ENCHANTED_BOOK)
                ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getOrDefault(type, ItemEnchantments.EMPTY));
        mutable.upgrade(enchantment, level);
        set(type, mutable.toImmutable());
    }

    /** Whether the stack carries enchantments (not stored ones). */
    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    // ---- tests ----

    /** Whether this is a stack of that item. */
    public boolean is(Item item) {
        return getItem() == item;
    }

    /** Whether the item is in the item tag (read from the data packs). */
    public boolean is(TagKey<Item> tag) {
        return TagLoader.isIn(tag, BuiltInRegistries.ITEM.getKey(getItem()));
    }

    /** Whether mining the block with this stack yields its drops: the TOOL rules decide. */
    public boolean isCorrectToolForDrops(BlockState state) {
        Tool tool = get(DataComponents.TOOL);
        return tool != null && tool.isCorrectForDrops(state);
    }

    /** Same item, ignoring count and components. */
    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    /** Same item and equal components, ignoring count (what may merge into one stack). */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** Same item, components and count. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || (a.getCount() == b.getCount() && isSameItemSameComponents(a, b));
    }

    // ---- behaviour ----

    /** Ticks the stack in an inventory: the item's inventoryTick runs on the server only. */
    public void inventoryTick(Level level, Entity entity, EquipmentSlot slot) {
        if (!isEmpty() && level instanceof ServerLevel serverLevel) {
            getItem().inventoryTick(this, serverLevel, entity, slot);
        }
    }

    /** Uses the item (right click) as the player holding it in {@code hand}. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    // ---- names and tooltip ----

    /** The custom name if any, else the item's name for this stack (ITEM_NAME or translated). */
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    /** The hover name coloured by rarity (custom names also italic), as tooltips show it. */
    public Component getStyledHoverName() {
        MutableComponent name = Component.empty().append(getHoverName())
                .withStyle(getOrDefault(DataComponents.RARITY, Rarity.COMMON).color());
        if (has(DataComponents.CUSTOM_NAME)) name.withStyle(ChatFormatting.ITALIC);
        return name;
    }

    /**
     * The tooltip: the styled name, then the item's own lines, then stored and applied enchantments,
     * the lore lines (dark purple italic unless they say otherwise) and, for advanced tooltips, durability.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        if (isEmpty()) return lines;
        lines.add(getStyledHoverName());
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        addEnchantmentLines(lines, getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
        addEnchantmentLines(lines, getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        for (Component line : getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines()) {
            lines.add(Component.empty().append(line).setStyle(LORE_STYLE));
        }
        if (flag.isAdvanced() && isDamageableItem()) {
            lines.add(Component.translatable("item.durability", getMaxDamage() - getDamageValue(), getMaxDamage()));
        }
        return lines;
    }

    private static void addEnchantmentLines(List<Component> lines, ItemEnchantments enchantments) {
        for (ItemEnchantments.Entry entry : enchantments.entrySet()) {
            lines.add(Enchantment.getFullname(entry.getKey(), entry.getIntValue()));
        }
    }

    /** "count ns:id", e.g. "1 minecraft:iron_pickaxe". */
    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
