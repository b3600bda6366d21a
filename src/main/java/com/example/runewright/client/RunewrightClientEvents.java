package com.example.runewright.client;

import com.example.runewright.RunewrightMod;
import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.item.RunewrightItem;
import com.example.runewright.network.BuildRequestPacket;
import com.example.runewright.network.BuildResultPacket;
import com.example.runewright.network.CancelPreviewPacket;
import com.example.runewright.network.ChangeActiveBlockPacket;
import com.example.runewright.network.ModNetwork;
import com.example.runewright.network.OpenSelectionMenuPacket;
import com.example.runewright.network.OpenWandMenuPacket;
import com.example.runewright.network.PreviewSyncPacket;
import com.example.runewright.network.SelectPositionPacket;
import com.example.runewright.registry.ModMenus;
import com.example.runewright.screen.BlockSelectionScreen;
import com.example.runewright.screen.WandMenuScreen;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = RunewrightMod.MODID, value = Dist.CLIENT)
public final class RunewrightClientEvents {

    // -- Network handlers ----------------------------------------------

    public static void handlePreviewSync(PreviewSyncPacket packet) {
        // Only a selection with a second corner is previewed; anything else clears the client
        // preview.
        if (!packet.present() || packet.pos2() == null) {
            SelectionPreview.CLIENT_PREVIEW.clear();
            if (DEBUG) RunewrightMod.LOGGER.info("[DEBUG] preview cleared by server");
        } else {
            SelectionPreview.CLIENT_PREVIEW.update(
                    packet.pos1(), packet.pos2(), packet.blocks(), packet.activeIndex(), packet.selectionId());
            if (DEBUG) RunewrightMod.LOGGER.info("[DEBUG] preview sync: {} -> {} blocks={} surface={} hasPreview={}",
                    packet.pos1(), packet.pos2(), packet.blocks().size(),
                    SelectionPreview.CLIENT_PREVIEW.outlinePositions().size(),
                    SelectionPreview.CLIENT_PREVIEW.hasPreview());
        }
    }

    /**
     * A finished build resets the gesture state so the next build needs a fresh left-click and
     * right-click.
     */
    public static void handleBuildResult(BuildResultPacket packet) {
        // A build finished, so a new LMB+RMB sequence must be started.
        leftClickOnHologram = false;
    }

    // -- Input ----------------------------------------------------------

    /**
     * State of the left-click then right-click confirm gesture; the build fires only if both
     * clicks land on the hologram within the configured confirmWindowMs.
     */
    private static long leftClickTime = 0;
    private static boolean leftClickOnHologram = false;
    /**
     * Read once at class load from the JVM flag -Drunewright.selftest=true.
     */
    private static final boolean DEBUG = Boolean.getBoolean("runewright.selftest");

    // -- Menu registration ------------------------------------------------

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.BLOCK_SELECTION.get(), BlockSelectionScreen::new);
        event.register(ModMenus.WAND_MENU.get(), WandMenuScreen::new);
    }

    // -- Hybrid keybind handling ----------------------------------------

    /**
     * Pre-tick: swallow swap-offhand clicks while holding the wand with a
     * preview or a block set.
     */
    @SubscribeEvent
    public static void onClientTickPre(ClientTickEvent.Pre event) {
        // The default cancel key F is also vanilla's swap-offhand key. Draining swap-offhand
        // clicks before the tick keeps that key from swapping hands.
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.gui.screen() != null) return;
        if (!holdingWand(player)) return;
        if (!SelectionPreview.CLIENT_PREVIEW.hasPreview()
                && !SelectionPreview.CLIENT_PREVIEW.hasBlocks()) return;
        while (mc.options.keySwapOffhand.consumeClick()) { /* consume */ }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // Always-on: ask the server to open the block selection screen.
        while (RunewrightKeyMappings.OPEN_SELECTION.consumeClick()) {
            if (holdingWand(player))
                ModNetwork.sendToServer(new OpenSelectionMenuPacket());
        }

        // Always-on: cancel preview.
        boolean cancel = RunewrightKeyMappings.CANCEL_PREVIEW.consumeClick()
                | RunewrightKeyMappings.CANCEL_PREVIEW_ALT.consumeClick();
        // While the wand is held, cancel is sent even with no local preview.
        if (cancel && (SelectionPreview.CLIENT_PREVIEW.hasPreview() || holdingWand(player))) {
            ModNetwork.sendToServer(new CancelPreviewPacket());
            // Clear locally right away as well.
            SelectionPreview.CLIENT_PREVIEW.clear();
        }

        // Wand menu
        while (RunewrightKeyMappings.WAND_MENU.consumeClick()) {
            if (holdingWand(player))
                ModNetwork.sendToServer(new OpenWandMenuPacket());
        }

        // Context keys: only act when there is data to act on.
        while (RunewrightKeyMappings.CYCLE_BLOCK.consumeClick()) {
            // Clicks are consumed even when cycling is not possible, so they do not pile up and
            // fire later.
            boolean canCycle = holdingWand(player) && SelectionPreview.CLIENT_PREVIEW.hasBlocks();
            if (DEBUG) RunewrightMod.LOGGER.info(
                    "[DEBUG] cycle key: wand={} blocks={}", holdingWand(player),
                    SelectionPreview.CLIENT_PREVIEW.blocks().size());
            if (canCycle)
                ModNetwork.sendToServer(new ChangeActiveBlockPacket(player.isShiftKeyDown() ? -1 : 1));
        }

        while (RunewrightKeyMappings.CONFIRM_BUILD.consumeClick()) {
            boolean canBuild = holdingWand(player) && SelectionPreview.CLIENT_PREVIEW.hasPreview();
            if (DEBUG) RunewrightMod.LOGGER.info(
                    "[DEBUG] V pressed: wand={} preview={}", holdingWand(player),
                    SelectionPreview.CLIENT_PREVIEW.hasPreview());
            if (canBuild)
                ModNetwork.sendToServer(new BuildRequestPacket());
        }
    }

    /**
     * Only the main hand counts; a wand in the offhand does not enable any of these keys.
     */
    private static boolean holdingWand(LocalPlayer player) {
        return player.getMainHandItem().getItem() instanceof RunewrightItem;
    }

    /**
     * Lets the open-selection keybind work while another screen, such as
     * the inventory, is open.
     */
    @SubscribeEvent
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (!RunewrightKeyMappings.OPEN_SELECTION.matches(event.getKeyEvent()))
            return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        if (!holdingWand(player)) return;

        Screen current = mc.gui.screen();
        // No screen, or already showing the block selection screen.
        if (current == null || current instanceof BlockSelectionScreen)
            return;

        // Guard text-entry fields so typing 'B' is not hijacked by the
        // open-selection keybind.
        if (current.getFocused() instanceof EditBox)
            return;

        // Close current screen and ask the server to open the selection screen.
        mc.gui.setScreen(null);
        ModNetwork.sendToServer(new OpenSelectionMenuPacket());
        // Cancelling stops the screen that was just closed from also handling the key.
        event.setCanceled(true);
    }

    /**
     * Scrolling while holding Shift, Ctrl, Alt or a mouse button cycles the
     * active block type while the wand is held and a block set exists.
     * Plain scroll is left alone so normal hotbar scrolling still works.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.gui.screen() != null) return;
        if (!SelectionPreview.CLIENT_PREVIEW.hasBlocks()) return;
        if (!holdingWand(player)) return;
        Window window = mc.getWindow();
        // Ctrl and Alt are read from the raw GLFW key state.
        boolean modifier = player.isShiftKeyDown()
                || event.isLeftDown()
                || event.isRightDown()
                || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_CONTROL)
                || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_CONTROL)
                || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_ALT)
                || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_ALT);
        // Plain scrolling is left alone so the hotbar still scrolls.
        if (!modifier) return;
        double delta = event.getScrollDeltaY();
        if (delta == 0) return;
        // Each scroll event moves exactly one step whatever its delta size; the event is cancelled
        // only when a change is sent.
        event.setCanceled(true);
        ModNetwork.sendToServer(new ChangeActiveBlockPacket(delta > 0 ? 1 : -1));
    }

    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.gui.screen() != null) return;

        // Releases are ignored so each click counts once.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        if (!holdingWand(player)) return;

        // Both the confirm gesture and point selection need a targeted block; clicks on air or
        // entities do nothing here.
        if (!(mc.hitResult instanceof BlockHitResult hit)) return;
        BlockPos target = hit.getBlockPos();
        // Hits are tested against the full selection, not just the rendered surface.
        boolean targetInside = SelectionPreview.CLIENT_PREVIEW.hasPreview()
                && SelectionPreview.CLIENT_PREVIEW.positions().contains(target);
        long now = System.currentTimeMillis();

        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (targetInside) {
                leftClickTime = now;
                leftClickOnHologram = true;
                // Cancelling keeps the left click from breaking the targeted block.
                event.setCanceled(true);
            } else {
                // A left click outside the hologram ends any pending confirm sequence.
                leftClickOnHologram = false;
            }
        } else if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            // With the default window of 500 ms, left-click at t=1000 ms and right-click at t=1400
            // ms builds; a right-click at t=1600 ms does not.
            if (leftClickOnHologram
                    && (now - leftClickTime) <= RunewrightConfig.CONFIRM_WINDOW_MS.get()
                    && targetInside) {
                ModNetwork.sendToServer(new BuildRequestPacket());
                leftClickOnHologram = false;
                event.setCanceled(true);
                return;
            }
            // Any right-click that did not confirm ends the sequence.
            leftClickOnHologram = false;

            // Right-click itself sets the next selection point.
            if (!player.isShiftKeyDown())
                ModNetwork.sendToServer(new SelectPositionPacket(target));
        }
    }

    /**
     * Draw a small on-screen overlay showing the current build target
     * and key hints whenever a preview is active.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        SelectionPreview preview = SelectionPreview.CLIENT_PREVIEW;
        if (!preview.hasPreview()) return;
        Minecraft mc = Minecraft.getInstance();
        GuiGraphicsExtractor gfx = event.getGuiGraphics();
        Font font = mc.font;
        int centreX = mc.getWindow().getGuiScaledWidth() / 2;
        // The text sits 12 GUI pixels below the crosshair, with the key hints 11 pixels below
        // that.
        int y = mc.getWindow().getGuiScaledHeight() / 2 + 12;

        Component line;
        if (preview.blocks().isEmpty()) {
            line = Component.translatable("message.runewright.hud_no_blocks");
        } else {
            Block active = preview.blocks().get(
                    Math.floorMod(preview.activeIndex(), preview.blocks().size()));
            line = Component.translatable("message.runewright.hud_active", active.getName());
        }
        gfx.text(font, line, centreX - font.width(line) / 2, y, 0xFFFFFF80, true);

        Component help = Component.translatable("message.runewright.hud_keys");
        gfx.text(font, help, centreX - font.width(help) / 2, y + 11, 0xFFB0B0B0, true);
    }

    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        SelectionPreview.CLIENT_PREVIEW.clear();
        // Logging out also drops a half-finished confirm gesture.
        leftClickOnHologram = false;
    }

    @SubscribeEvent
    public static void onPlayerRespawnFromDimensionChange(ClientPlayerNetworkEvent.Clone event) {
        // The client player is replaced on respawn or dimension change, so a preview from the old
        // player is discarded.
        SelectionPreview.CLIENT_PREVIEW.clear();
    }

    private RunewrightClientEvents() {}
}
