/*
 * Wires the mod into NeoForge when it loads. The constructor hands each deferred registry (blocks,
 * items, creative tabs, menus, attachments) to the mod event bus, adds the network payload
 * listener there, and puts the selection handlers on the game event bus. It then registers the
 * common config spec and logs that loading finished.
 */
package com.example.runewright;

import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.network.ModNetwork;
import com.example.runewright.registry.ModAttachments;
import com.example.runewright.registry.ModBlocks;
import com.example.runewright.registry.ModCreativeTabs;
import com.example.runewright.registry.ModItems;
import com.example.runewright.registry.ModMenus;
import com.example.runewright.selection.SelectionManager;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/*
 * Mod entry point.
 */
@Mod(RunewrightMod.MODID)
public class RunewrightMod {
    public static final String MODID = "runewright";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RunewrightMod(IEventBus modEventBus, ModContainer modContainer) {
        // Deferred registries only add their entries once the mod bus fires its registration
        // events, so each one must be attached here, during construction.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModAttachments.ATTACHMENTS.register(modEventBus);
        // Payload types are not registered now; ModNetwork.registerPayloads runs later, when the
        // mod bus posts its payload registration event.
        modEventBus.addListener(ModNetwork::registerPayloads);

        // Selection handlers listen on the game event bus.
        NeoForge.EVENT_BUS.register(SelectionManager.class);

        // The COMMON spec is where values such as HOLOGRAM_RENDER_DISTANCE and CONFIRM_WINDOW_MS
        // come from, which the client code reads.
        modContainer.registerConfig(ModConfig.Type.COMMON, RunewrightConfig.SPEC);

        LOGGER.info("Runewright loaded");
    }
}
