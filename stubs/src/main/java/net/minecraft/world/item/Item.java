// Stand-in for Minecraft's Item: one kind of item, with default data components and overridable behaviour.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** A kind of item; its id comes from {@code BuiltInRegistries.ITEM}, its defaults from its {@link Properties}. */
public class Item implements ItemLike {
    /** Block to item, filled by each {@link BlockItem} as it is made. */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Map<DataComponentType<?>, Object> components;

    /** An item with the components its properties set. */
    public Item(Properties properties) {
        this.components = properties.components;
    }

    /** The item placing this block, or AIR when it has none. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The default data components every new stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    /** "item.ns.path", from the registry id. */
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    /** The stack's name: its ITEM_NAME if set, else the translated description id. */
    public Component getName(ItemStack stack) {
        Component name = stack.get(DataComponents.ITEM_NAME);
        return name != null ? name : Component.translatable(getDescriptionId());
    }

    /** Called every tick for each stack in a player's inventory on the server. Does nothing by default. */
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {
    }

    /** Right-click with the item in hand. Passes by default, so nothing happens. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Adds the item's own tooltip lines below the name. Adds none by default. */
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {
    }

    /** The registry id, e.g. "minecraft:iron_pickaxe" (what the self-test prints for drops). */
    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** What tooltip code may read: the registries for enchantment lookups. */
    public interface TooltipContext {
        /** The registries (enchantments) the tooltip may look things up in. */
        HolderLookup.Provider registries();

        /** A context over the given registries. */
        static TooltipContext of(HolderLookup.Provider registries) {
            return () -> registries;
        }
    }

    /** The builder of an item's default components; every method returns this builder. */
    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        /** Defaults every item has: a stack of 64, common rarity, no lore, enchantments or modifiers. */
        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
            components.put(DataComponents.LORE, ItemLore.EMPTY);
            components.put(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            components.put(DataComponents.RARITY, Rarity.COMMON);
            components.put(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        }

        private <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        /** Rarity, which colours the name. */
        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        /** Stack limit. */
        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }

        /** Makes the item damageable with this durability; damageable items do not stack. */
        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.MAX_STACK_SIZE, 1);
            return component(DataComponents.DAMAGE, 0);
        }

        /** Dropped stacks survive fire and lava; the stand-in has neither, so nothing is recorded. */
        public Properties fireResistant() {
            return this;
        }

        /** A pickaxe of the material: mines #minecraft:mineable/pickaxe at the material's speed. */
        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, "mineable/pickaxe", attackDamage, attackSpeed);
        }

        /** An axe of the material: mines #minecraft:mineable/axe at the material's speed. */
        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, "mineable/axe", attackDamage, attackSpeed);
        }

        /** A shovel of the material: mines #minecraft:mineable/shovel at the material's speed. */
        public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, "mineable/shovel", attackDamage, attackSpeed);
        }

        /** A hoe of the material: mines #minecraft:mineable/hoe at the material's speed. */
        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, "mineable/hoe", attackDamage, attackSpeed);
        }

        /** A sword of the material (no mining rules for the stand-in's blocks). */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return weapon(material, new Tool(List.of()), attackDamage, attackSpeed);
        }

        /**
         * Armour for one body part: durability is the part's base times the multiplier; defense, toughness,
         * knockback.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            durability(type.getDurability(material.durability()));
            EquipmentSlot slot = type.getSlot();
            return component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR, material.defense().getOrDefault(type, 0), slot),
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR_TOUGHNESS, material.toughness(), slot),
                    new ItemAttributeModifiers.Entry(Attributes.KNOCKBACK_RESISTANCE, material.knockbackResistance(), slot))));
        }

        private Properties tool(ToolMaterial material, String mineable, float attackDamage, float attackSpeed) {
            return weapon(material, new Tool(List.of(new Tool.Rule(material.incorrectBlocksForDrops(), null, false),
                    new Tool.Rule(TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(mineable)),
                            material.speed(), true))), attackDamage, attackSpeed);
        }

        private Properties weapon(ToolMaterial material, Tool tool, float attackDamage, float attackSpeed) {
            durability(material.durability());
            component(DataComponents.TOOL, tool);
            return component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                    new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, attackDamage + material.attackDamageBonus(), EquipmentSlot.MAINHAND),
                    new ItemAttributeModifiers.Entry(Attributes.ATTACK_SPEED, attackSpeed, EquipmentSlot.MAINHAND))));
        }
    }
}
