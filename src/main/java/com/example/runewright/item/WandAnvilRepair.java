package com.example.runewright.item;

import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.registry.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

/**
 * Allows Magic Arcane to repair Runewright items in an anvil by
 * consuming the arcane ingot as the repair material. The number of
 * items consumed is used as both the XP and the material cost.
 */
@EventBusSubscriber(modid = "runewright")
public final class WandAnvilRepair {
    private WandAnvilRepair() {}

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        if (!(left.getItem() instanceof RunewrightItem)) {
            return;
        }
        if (right.getItem() != ModItems.MAGIC_ARCANE.get()) {
            return;
        }
        if (!left.isDamageableItem() || left.getDamageValue() == 0) {
            return;
        }

        int repairPerItem = RunewrightConfig.MAGIC_ARCANE_REPAIR_AMOUNT.get();
        int damage = left.getDamageValue();
        // Only as many ingots as needed are used. With 250 damage and 100 per item, ceil(2.5)
        // gives 3; holding only 2 uses 2 and leaves 50 damage.
        int itemsUsed = Math.min(right.getCount(), (int) Math.ceil((double) damage / repairPerItem));

        ItemStack result = left.copy();
        // Clamped so that overshooting on the last ingot lands on 0.
        result.set(DataComponents.DAMAGE, Math.max(0, damage - itemsUsed * repairPerItem));

        event.setOutput(result);
        // The XP cost equals the number of ingots consumed.
        event.setXpCost(itemsUsed);
        event.setMaterialCost(itemsUsed);
        event.setCanceled(false);
    }
}
