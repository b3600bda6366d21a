/*
 * Wand item. Sneaking with it in the main hand opens the block selection menu through
 * SelectionManager. A damaged wand carrying Magic Repair heals one durability point every
 * REGEN_INTERVAL_TICKS game ticks while it sits in an inventory. The tooltip reads durability and
 * enchantment effects from the stack through ModEnchantments, then adds six fixed usage lines.
 */
package com.example.runewright.item;

import com.example.runewright.enchant.ModEnchantments;
import com.example.runewright.selection.SelectionManager;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Base item for Runewright wands. Shift-using it opens the block selection
 * menu; with Magic Repair a damaged wand slowly regenerates durability.
 */
public class RunewrightItem extends Item {
    /**
     * Heal period in game ticks. At 20 ticks per second this is one point per second, so a wand 50
     * points down needs 1000 ticks to be whole again.
     */
    private static final int REGEN_INTERVAL_TICKS = 20;

    public RunewrightItem(Properties props) {
        super(props);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {
        // Undamageable or already full wands skip, which also keeps the decrement below from
        // pushing damage under zero.
        if (!stack.isDamageableItem() || stack.getDamageValue() <= 0) {
            return;
        }

        if (!ModEnchantments.hasMagicRepair(stack, level.registryAccess())) {
            return;
        }

        // The check uses the world clock rather than a per-stack counter, so every Magic Repair
        // wand heals on the same ticks, those where game time is a multiple of 20 (for example
        // 1000, 1020, 1040).
        if (level.getGameTime() % REGEN_INTERVAL_TICKS != 0L) {
            return;
        }

        stack.setDamageValue(stack.getDamageValue() - 1);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only sneaking with the main hand opens the menu. Off-hand or plain use returns PASS, so
        // normal item handling goes on.
        if (hand == InteractionHand.MAIN_HAND && player.isShiftKeyDown()) {
            // The menu is opened on the server only, yet SUCCESS is returned on both sides, so the
            // client also treats the use as handled.
            if (player instanceof ServerPlayer serverPlayer) {
                SelectionManager.openSelectionMenu(serverPlayer);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        int max = stack.getMaxDamage();
        // Remaining durability, clamped at zero: a max of 250 with 40 damage shows 210 of 250.
        int current = Math.max(0, max - stack.getDamageValue());

        if (stack.isDamageableItem()) {
            tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.durability", current, max)
                    .withStyle(ChatFormatting.GRAY));
        }

        int solidity = ModEnchantments.solidityLevel(stack, context.registries());
        if (solidity > 0) {
            tooltipAdder.accept(Component.translatable("enchantment.runewright.solidity.desc", solidity)
                    .withStyle(ChatFormatting.BLUE));
        }

        // The three Magic Repair lines take the place of the repair hint. The hint appears only on
        // a damaged wand without the enchantment.
        if (ModEnchantments.hasMagicRepair(stack, context.registries())) {
            tooltipAdder.accept(Component.translatable("enchantment.runewright.magic_repair.desc")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.unbreakable").withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
            tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.regenerates").withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        } else if (stack.getDamageValue() > 0) {
            tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.repair_hint").withStyle(ChatFormatting.YELLOW, ChatFormatting.ITALIC));
        }

        // A blank line separates the status lines from the six usage lines, which are added for
        // every wand whatever its state.
        tooltipAdder.accept(Component.empty());
        tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.tooltip1").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.tooltip2").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.tooltip3").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.tooltip4").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.tooltip5").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.runewright.magic_wand.tooltip6").withStyle(ChatFormatting.GRAY));
    }
}
