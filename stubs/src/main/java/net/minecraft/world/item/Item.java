// Stand-in for Minecraft's Item: one kind of item, with default data components and overridable behaviour.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A kind of item. Its id comes from {@code BuiltInRegistries.ITEM}; its defaults (stack size,
 * durability, tool rules, attribute modifiers, ...) are the data components its {@link Properties} set.
 */
public class Item implements ItemLike {
    /** Block to item, filled by each {@link BlockItem} as it is made. */
    static final Map<Block, Item> BY_BLOCK = Collections.synchronizedMap(new HashMap<>());

    private final Map<DataComponentType<?>, Object> components;
    private String descriptionId;

    /** An item with the components its properties set. */
    public Item(Properties properties) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(properties.components));
    }

    /** The item placing this block, or AIR when it has none. */
    public static Item byBlock(Block block) {
        Item item = BY_BLOCK.get(block);
        return item != null ? item : Items.AIR;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The default data components every new stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    /** The stack limit of a fresh stack. */
    public int getDefaultMaxStackSize() {
        Object size = components.get(DataComponents.MAX_STACK_SIZE);
        return size instanceof Integer n ? n : 1;
    }

    /** "item.ns.path", from the registry id (known once the item is registered). */
    public String getDescriptionId() {
        if (descriptionId == null) {
            Identifier id = BuiltInRegistries.ITEM.getKey(this);
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    /** The stack's name: its ITEM_NAME if set, else the translated description id. */
    public Component getName(ItemStack stack) {
        Component name = stack.get(DataComponents.ITEM_NAME);
        return name != null ? name : Component.translatable(getDescriptionId());
    }

    /** The item's default name, translated. */
    public Component getName() {
        Component name = (Component) components.get(DataComponents.ITEM_NAME);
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
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return id != null ? id.toString() : "unregistered_item";
    }

    /** What tooltip code may read: the registries for enchantment lookups. */
    public interface TooltipContext {
        /** A context with no registries. */
        TooltipContext EMPTY = () -> RegistryAccess.EMPTY;

        /** The registries (enchantments) the tooltip may look things up in. */
        HolderLookup.Provider registries();

        /** A context over the given registries. */
        static TooltipContext of(HolderLookup.Provider registries) {
            return () -> registries;
        }
    }

    /** The builder of an item's default components; every method returns this builder. */
    public static class Properties {
        private static final Identifier BASE_ATTACK_DAMAGE = Identifier.withDefaultNamespace("base_attack_damage");
        private static final Identifier BASE_ATTACK_SPEED = Identifier.withDefaultNamespace("base_attack_speed");

        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        /** Defaults every item has: a stack of 64, common rarity, no lore, enchantments or modifiers. */
        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
            components.put(DataComponents.LORE, ItemLore.EMPTY);
            components.put(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            components.put(DataComponents.RARITY, Rarity.COMMON);
            components.put(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        }

        /** Sets any default component (null removes it). */
        public <T> Properties component(DataComponentType<T> type, T value) {
            if (value == null) components.remove(type);
            else components.put(type, value);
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

        /** Dropped stacks survive fire and lava. */
        public Properties fireResistant() {
            return component(DataComponents.DAMAGE_RESISTANT, Identifier.withDefaultNamespace("is_fire"));
        }

        /** Enchanting-table value. */
        public Properties enchantable(int value) {
            return component(DataComponents.ENCHANTABLE, value);
        }

        /** The items that repair this one in an anvil. */
        public Properties repairable(TagKey<Item> repairItems) {
            return component(DataComponents.REPAIRABLE, repairItems);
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

        /** A sword of the material: cuts cobweb quickly, #minecraft:sword_efficient a little faster. */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            material(material);
            component(DataComponents.TOOL, new Tool(List.of(
                    Tool.Rule.minesAndDrops(Identifier.withDefaultNamespace("cobweb"), 15.0f),
                    Tool.Rule.overrideSpeed(blockTag("sword_efficient"), 1.5f)), 1.0f, 2));
            return attackModifiers(material, attackDamage, attackSpeed);
        }

        /**
         * Armour of the material for one body part: durability is the part's base times the
         * material's multiplier; defense for the part, toughness and knockback resistance while worn there.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            durability(type.getDurability(material.durability()));
            enchantable(material.enchantmentValue());
            repairable(material.repairIngredient());
            EquipmentSlot slot = type.getSlot();
            Identifier id = Identifier.withDefaultNamespace("armor." + type.getName());
            ItemAttributeModifiers.Builder modifiers = ItemAttributeModifiers.builder()
                    .add(Attributes.ARMOR, id, material.defense().getOrDefault(type, 0),
                            ItemAttributeModifiers.Operation.ADD_VALUE, slot)
                    .add(Attributes.ARMOR_TOUGHNESS, id, material.toughness(),
                            ItemAttributeModifiers.Operation.ADD_VALUE, slot);
            if (material.knockbackResistance() > 0) {
                modifiers.add(Attributes.KNOCKBACK_RESISTANCE, id, material.knockbackResistance(),
                        ItemAttributeModifiers.Operation.ADD_VALUE, slot);
            }
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers.build());
        }

        private Properties tool(ToolMaterial material, String mineable, float attackDamage, float attackSpeed) {
            material(material);
            component(DataComponents.TOOL, new Tool(List.of(
                    Tool.Rule.deniesDrops(material.incorrectBlocksForDrops()),
                    Tool.Rule.minesAndDrops(blockTag(mineable), material.speed())), 1.0f, 1));
            return attackModifiers(material, attackDamage, attackSpeed);
        }

        private void material(ToolMaterial material) {
            durability(material.durability());
            enchantable(material.enchantmentValue());
            repairable(material.repairItems());
        }

        private Properties attackModifiers(ToolMaterial material, float attackDamage, float attackSpeed) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, BASE_ATTACK_DAMAGE, attackDamage + material.attackDamageBonus(),
                            ItemAttributeModifiers.Operation.ADD_VALUE, EquipmentSlot.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, BASE_ATTACK_SPEED, attackSpeed,
                            ItemAttributeModifiers.Operation.ADD_VALUE, EquipmentSlot.MAINHAND)
                    .build());
        }

        private static TagKey<Block> blockTag(String path) {
            return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path));
        }
    }
}
