// Stand-in for Minecraft's ItemStack: an item, a count and the stack's own data components.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A mutable stack: item, count and data components (the item's defaults, then changed per stack).
 * Empty when the item is air or the count is zero. Durability is MAX_DAMAGE with DAMAGE.
 */
public final class ItemStack {
    /** The shared empty stack. */
    public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(components);
    }

    /** One of the item (a Block gives its BlockItem). */
    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    /** {@code count} of the item. */
    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, item.asItem().components());
    }

    /** The item, or AIR for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    /** True for air or a count of zero or less. */
    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** The count (0 when empty). */
    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /** Sets the count. */
    public void setCount(int count) {
        this.count = count;
    }

    /** Adds to the count. */
    public void grow(int amount) {
        count += amount;
    }

    /** Takes from the count; at zero the stack is empty. */
    public void shrink(int amount) {
        count -= amount;
    }

    /** Takes up to {@code amount} off this stack into a new stack of the same item and components. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        if (taken <= 0) return EMPTY;
        ItemStack part = copy();
        part.count = taken;
        shrink(taken);
        return part;
    }

    /** An independent copy. */
    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    /** How many fit in this stack. */
    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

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

    /** Sets a component and returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    /** Whether the stack takes damage: it has a maximum damage. */
    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    /** Damage taken. */
    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /** Sets the damage, kept between 0 and the maximum. */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    /** The durability (0 when not damageable). */
    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /** Damages the stack (not for creative players); at the maximum one item breaks and {@code onBreak} hears of it. */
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

    /** Adds an enchantment, keeping a higher level; enchanted books keep it in STORED_ENCHANTMENTS. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        DataComponentType<ItemEnchantments> type = is(Items.ENCHANTED_BOOK)
                ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getOrDefault(type, ItemEnchantments.EMPTY));
        mutable.upgrade(enchantment, level);
        set(type, mutable.toImmutable());
    }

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

    /** Same item and equal components, ignoring count (what may merge into one stack). */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.item == b.item && a.components.equals(b.components);
    }

    /** Ticks the stack in an inventory: the item's inventoryTick runs on the server only. */
    public void inventoryTick(Level level, Entity entity, EquipmentSlot slot) {
        if (!isEmpty() && level instanceof ServerLevel serverLevel) getItem().inventoryTick(this, serverLevel, entity, slot);
    }

    /** The item's name for this stack (ITEM_NAME or translated). */
    public Component getHoverName() {
        return getItem().getName(this);
    }

    /** The tooltip: the name coloured by rarity, the item's own lines, enchantments, then the lore lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        if (isEmpty()) return lines;
        lines.add(Component.empty().append(getHoverName()).withStyle(getOrDefault(DataComponents.RARITY, Rarity.COMMON).color()));
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        for (var type : List.of(DataComponents.STORED_ENCHANTMENTS, DataComponents.ENCHANTMENTS)) {
            for (ItemEnchantments.Entry e : getOrDefault(type, ItemEnchantments.EMPTY).entrySet()) {
                lines.add(Enchantment.getFullname(e.getKey(), e.getIntValue()));
            }
        }
        for (Component line : getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines()) {
            lines.add(Component.empty().append(line).withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        }
        return lines;
    }

    /** "count ns:id", e.g. "1 minecraft:iron_pickaxe". */
    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
