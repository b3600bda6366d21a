// Stand-in for the game client's input, tick and frame loop: the launcher's client-side commands.
package standin;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * The integrated client as the launcher drives it: logging a server player in and out of the client, and the
 * player's inputs (look, mouse, key, scroll, slot clicks), the screen and frame dumps, the tooltip and the
 * client tick.
 */
public final class ClientHost {
    private ClientHost() {}

    /** Makes the client view of a logged-in server player: its ClientLevel, LocalPlayer and game mode. */
    public static void connect(ServerPlayer player) {
        attach(player);
    }

    /** A new ClientLevel and LocalPlayer viewing the server player, made the client's own. */
    private static LocalPlayer attach(ServerPlayer server) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer local = new LocalPlayer(new ClientLevel(server.level()), server);
        mc.level = local.level();
        mc.player = local;
        mc.gameMode = new MultiPlayerGameMode(local);
        mc.hitResult = null;
        server.inventoryMenu.setClientMenu(local.inventoryMenu);
        return local;
    }

    /** The client leaves: posts ClientPlayerNetworkEvent.LoggingOut, closes the screen, empties the view. */
    public static void disconnect() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer local = mc.player;
        if (local == null) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(local));
        if (mc.gui.screen() != null) mc.gui.setScreen(null);
        ServerPlayer server = local.serverPlayer();
        server.inventoryMenu.setClientMenu(null);
        if (server.containerMenu != server.inventoryMenu) server.containerMenu.setClientMenu(null);
        mc.player = null;
        mc.level = null;
        mc.gameMode = null;
        mc.hitResult = null;
    }

    /**
     * After the server player changed dimension: a new ClientLevel and LocalPlayer (keeping an open menu), then
     * ClientPlayerNetworkEvent.Clone.
     */
    public static void changeDimension(ServerPlayer server) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer old = mc.player;
        if (old == null || old.serverPlayer() != server) return;
        LocalPlayer fresh = attach(server);
        if (old.containerMenu != old.inventoryMenu) fresh.containerMenu = old.containerMenu;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(old, fresh));
    }

    /** The crosshair targets this block ({@code mc.hitResult}); null targets nothing. */
    public static void look(BlockPos pos) {
        Minecraft.getInstance().hitResult = pos == null ? null : new BlockHitResult(pos);
    }

    /**
     * A mouse button press ("left" or "right"): InputEvent.MouseButton.Pre; unless cancelled, with no screen
     * open, right uses the main-hand item (client, then server).
     */
    public static void mouse(String button) {
        int code = switch (button.toLowerCase(Locale.ROOT)) {
            case "left" -> GLFW.GLFW_MOUSE_BUTTON_LEFT;
            case "right" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
            default -> throw new IllegalArgumentException("mouse button must be left or right: " + button);
        };
        Minecraft mc = Minecraft.getInstance();
        InputEvent.MouseButton.Pre event = new InputEvent.MouseButton.Pre(code, GLFW.GLFW_PRESS, 0);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled() || mc.player == null || mc.gui.screen() != null) return;
        if (code == GLFW.GLFW_MOUSE_BUTTON_RIGHT) mc.gameMode.useItem(InteractionHand.MAIN_HAND);
    }

    /** One press of a key ("B", "escape", ...). */
    public static void key(String name) {
        int code = keyCode(name);
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.gui.screen();
        if (screen == null) {
            KeyMapping.click(code);
            return;
        }
        KeyEvent key = new KeyEvent(code, 0, 0);
        ScreenEvent.KeyPressed.Pre event = new ScreenEvent.KeyPressed.Pre(screen, key);
        NeoForge.EVENT_BUS.post(event);
        if (!event.isCanceled()) screen.keyPressed(key);
    }

    /**
     * A wheel turn with a held modifier ("shift", "ctrl", "alt", "left", "right", or null/"" for none):
     * InputEvent.MouseScrollingEvent; unless cancelled, the hotbar selection moves (up: left).
     */
    public static void scroll(double dy, String modifier) {
        String held = modifier == null ? "" : modifier.toLowerCase(Locale.ROOT);
        int key = switch (held) {
            case "", "none", "shift", "left", "right" -> -1;
            case "ctrl" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "alt" -> GLFW.GLFW_KEY_LEFT_ALT;
            default -> throw new IllegalArgumentException("scroll modifier must be shift, ctrl, alt, left or right: " + modifier);
        };
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (mc.gui.screen() != null) return;
        Window window = mc.getWindow();
        boolean wasSneaking = player != null && player.isShiftKeyDown();
        if (player != null && held.equals("shift")) player.setShiftKeyDown(true);
        if (key >= 0) window.setKeyDown(key, true);
        try {
            InputEvent.MouseScrollingEvent event = new InputEvent.MouseScrollingEvent(0, dy,
                    held.equals("left"), false, held.equals("right"));
            NeoForge.EVENT_BUS.post(event);
            if (!event.isCanceled() && player != null && dy != 0) {
                Inventory inventory = player.getInventory();
                inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - (int) Math.signum(dy), 9));
            }
        } finally {
            if (key >= 0) window.setKeyDown(key, false);
            if (player != null) player.setShiftKeyDown(wasSneaking);
        }
    }

    /**
     * A mouse click at the centre of a menu slot of the open container screen, through the screen's
     * mouseClicked; mode null/"" (left), "right" or "shift".
     */
    public static boolean click(int slot, String mode) {
        String how = mode == null ? "" : mode.toLowerCase(Locale.ROOT);
        if (!how.isEmpty() && !how.equals("left") && !how.equals("right") && !how.equals("shift")) {
            throw new IllegalArgumentException("click mode must be right or shift: " + mode);
        }
        if (!(Minecraft.getInstance().gui.screen() instanceof AbstractContainerScreen<?> screen)) return false;
        AbstractContainerMenu menu = screen.getMenu();
        if (slot < 0 || slot >= menu.slots.size()) return false;
        Slot target = menu.slots.get(slot);
        double x = screen.getGuiLeft() + target.x + 8;
        double y = screen.getGuiTop() + target.y + 8;
        screen.mouseClicked(new MouseButtonEvent(x, y, how.equals("right") ? 1 : 0,
                how.equals("shift") ? GLFW.GLFW_MOD_SHIFT : 0), false);
        return true;
    }

    /** Escape on the open screen; false if none is open. */
    public static boolean close() {
        if (Minecraft.getInstance().gui.screen() == null) return false;
        key("escape");
        return true;
    }

    /**
     * Draws the open screen once as text: title and class, every text and blit drawn, then each menu slot's item
     * (name, count, lore) and the carried stack; each line prefixed "[screen] ".
     */
    public static void screen() {
        Screen screen = Minecraft.getInstance().gui.screen();
        if (screen == null) {
            Out.line("[screen] none");
            return;
        }
        Out.line("[screen] " + screen.getTitle().getString() + " (" + screen.getClass().getSimpleName() + ")");
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0f);
        for (String drawn : graphics.drawn()) Out.line("[screen] " + drawn);
        if (screen instanceof AbstractContainerScreen<?> container) {
            List<Slot> slots = container.getMenu().slots;
            for (int i = 0; i < slots.size(); i++) Out.line("[screen] slot " + i + ": " + describe(slots.get(i).getItem()));
            ItemStack carried = container.getMenu().getCarried();
            if (!carried.isEmpty()) Out.line("[screen] carried: " + describe(carried));
        }
    }

    /** "Name xCount | lore: line / line", or "empty". */
    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "empty";
        String style = stack.getHoverName().getStyle().describe();
        StringBuilder text = new StringBuilder(stack.getHoverName().getString())
                .append(style.isEmpty() ? "" : " (" + style + ")").append(" x").append(stack.getCount());
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null && !lore.lines().isEmpty()) {
            List<String> lines = new ArrayList<>();
            for (Component line : lore.lines()) lines.add(line.getString());
            text.append(" | lore: ").append(String.join(" / ", lines));
        }
        return text.toString();
    }

    /**
     * One world frame: SubmitCustomGeometryEvent with the camera at the player's eye, its geometry counted into
     * one "[frame] quads N (tint aarrggbb: n, ...) outlines M" line; then the HUD (RenderGuiEvent.Post), each
     * text drawn printed as "[hud] <text>".
     */
    public static void frame() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, collector, new PoseStack()));
        Out.line("[frame] " + collector.summary());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        for (GuiGraphicsExtractor.Text text : graphics.texts()) Out.line("[hud] " + text.text());
    }

    /** The held item's tooltip, one "[tooltip] <line>" each (ItemStack.getTooltipLines). */
    public static void tooltip() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            Out.line("[tooltip] (empty hand)");
            return;
        }
        for (Component line : held.getTooltipLines(Item.TooltipContext.of(mc.level.registryAccess()), player, TooltipFlag.NORMAL)) {
            Out.line("[tooltip] " + line.getString());
        }
    }

    /**
     * Start of a client tick: ClientTickEvent.Pre, then the game's own keys: each unconsumed swap-offhand click
     * swaps the hands, an inventory click opens the inventory screen.
     */
    public static void clientTickPre() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        while (mc.options.keySwapOffhand.consumeClick()) {
            if (player == null) continue;
            Inventory inventory = player.getInventory();
            int selected = inventory.getSelectedSlot();
            ItemStack main = inventory.getItem(selected);
            inventory.setItem(selected, inventory.getItem(40));
            inventory.setItem(40, main);
        }
        while (mc.options.keyInventory.consumeClick()) {
            if (player != null && mc.gui.screen() == null) mc.gui.setScreen(new InventoryScreen(player));
        }
    }

    /** End of a client tick: ClientTickEvent.Post (the mod handles its key mappings there). */
    public static void clientTickPost() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** GLFW code of a key name: a letter or digit ("B", "e", "7") or "escape". */
    public static int keyCode(String name) {
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) return Character.toUpperCase(name.charAt(0));
        if (name.equalsIgnoreCase("escape")) return InputConstants.KEY_ESCAPE;
        throw new IllegalArgumentException("unknown key: " + name);
    }
}
