/*
 * Declares six key mappings in one shared category, each with a default key, and registers them
 * all with the client in onRegisterKeys. RunewrightClientEvents polls them each tick through
 * consumeClick, and both cancel keys lead to the same cancel action. OPEN_SELECTION is also
 * matched against key presses while another screen is open, so it can replace that screen.
 */
package com.example.runewright.client;

import com.example.runewright.RunewrightMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * The subscriber is client-only, so key registration never runs on a dedicated server.
 */
@EventBusSubscriber(modid = RunewrightMod.MODID, value = Dist.CLIENT)
public final class RunewrightKeyMappings {

    /** Keybind category for all Runewright keys. */
    public static final KeyMapping.Category WAND_CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(RunewrightMod.MODID, RunewrightMod.MODID));

    /** Open the block-selection screen. */
    public static final KeyMapping OPEN_SELECTION = new KeyMapping(
            "key.runewright.open_selection", InputConstants.Type.KEYSYM, InputConstants.KEY_B,
            WAND_CATEGORY);

    /**
     * The client sends a cancel and clears the preview when this is pressed, but only while a
     * preview exists or the wand is held.
     */
    public static final KeyMapping CANCEL_PREVIEW = new KeyMapping(
            "key.runewright.cancel_preview", InputConstants.Type.KEYSYM, InputConstants.KEY_F,
            WAND_CATEGORY);

    /** Secondary cancel keybind. */
    public static final KeyMapping CANCEL_PREVIEW_ALT = new KeyMapping(
            "key.runewright.cancel_preview_alt", InputConstants.Type.KEYSYM, InputConstants.KEY_G,
            WAND_CATEGORY);

    /**
     * A build request is sent only while the wand is in the main hand and a preview is present.
     */
    public static final KeyMapping CONFIRM_BUILD = new KeyMapping(
            "key.runewright.confirm_build", InputConstants.Type.KEYSYM, InputConstants.KEY_V,
            WAND_CATEGORY);

    /** Open the Wand Menu. */
    public static final KeyMapping WAND_MENU = new KeyMapping(
            "key.runewright.wand_menu", InputConstants.Type.KEYSYM, InputConstants.KEY_H,
            WAND_CATEGORY);

    /** Cycle the active build block. */
    public static final KeyMapping CYCLE_BLOCK = new KeyMapping(
            "key.runewright.cycle_block", InputConstants.Type.KEYSYM, InputConstants.KEY_R,
            WAND_CATEGORY);

    /**
     * Only mappings registered here appear in the client's key settings and receive presses for
     * the tick handlers to consume.
     */
    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SELECTION);
        event.register(CANCEL_PREVIEW);
        event.register(CANCEL_PREVIEW_ALT);
        event.register(CONFIRM_BUILD);
        event.register(WAND_MENU);
        event.register(CYCLE_BLOCK);
    }

    /**
     * Only holds static constants and a handler, so it is never instantiated.
     */
    private RunewrightKeyMappings() {}
}
