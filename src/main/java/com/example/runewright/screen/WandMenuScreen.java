package com.example.runewright.screen;

import com.example.runewright.client.RunewrightKeyMappings;
import com.example.runewright.client.RunewrightSounds;
import com.example.runewright.menu.WandMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client-side container screen for the wand menu (a 6×9 grid).
 *
 * <p>The grid is background art (drawn by {@link #extractBackground}). Left clicks
 * on interactive slots are forwarded to the server via
 * {@link Minecraft#gameMode}{@code .handleInventoryButtonClick}; everything else
 * falls through to the normal slot handling.
 */
public class WandMenuScreen extends AbstractContainerScreen<WandMenu> {

    /** Vanilla generic-54 texture (256×256 atlas). */
    private static final Identifier CONTAINER_BACKGROUND =
            Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    /** The grid portion of the vanilla chest atlas: 17 px header + the grid
     *  body, closed by an 8 px brim; the player inventory is not drawn. */
    private static final int HEADER = 17;
    /**
     * 17 px header + 6 rows × 18 px = 125; adding FOOTER gives the 133 px image height.
     */
    private static final int PANEL_HEIGHT = 125;
    private static final int FOOTER = 8;

    public WandMenuScreen(WandMenu menu, Inventory playerInventory, Component title) {
        // 133 = PANEL_HEIGHT + FOOTER; no player inventory is drawn or sized for.
        super(menu, playerInventory, title, 176, 133);
        RunewrightSounds.menuOpen();
    }

    @Override
    protected void init() {
        super.init();
        this.titleLabelX = 8;
        this.titleLabelY = 6;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractBackground(graphics, mouseX, mouseY, delta);
        int x = (this.width - this.imageWidth) / 2;
        // The brim comes from atlas y=126 and is drawn flush under the grid at y + 125.
        int y = (this.height - this.imageHeight) / 2;
        // Header + grid body.
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND,
                x, y, 0, 0,
                this.imageWidth, PANEL_HEIGHT, 256, 256);
        // Brim closing the grid.
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND,
                x, y + PANEL_HEIGHT, 0, 126,
                this.imageWidth, FOOTER, 256, 256);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.centeredText(this.font, styledTitle(), this.imageWidth / 2, 6, 0xFFFFFFFF);

        // Page-dependent hint line at the bottom.
        String hintKey = switch (this.menu.page()) {
            case WandMenu.PAGE_CREDITS -> "menu.runewright.wand_menu.hint_credits";
            case WandMenu.PAGE_SETTINGS -> "menu.runewright.wand_menu.hint_settings";
            // Page 0 and any unknown page number show the default hint.
            default -> "menu.runewright.wand_menu.hint";
        };
        // y = 133 - 6 = 127, over the brim below the grid.
        graphics.centeredText(this.font,
                Component.translatable(hintKey),
                this.imageWidth / 2, this.imageHeight - 6, 0xFFA8A8A8);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        // Left click only; other buttons go to the normal handling.
        if (event.button() != 0) {
            return super.mouseClicked(event, doubled);
        }
        // -1 for positions outside the grid; those clicks fall through to super.
        int slot = slotAt(event.x(), event.y());
        if (slot >= 0) {
            // Feedback plays for every grid slot, interactive or not.
            playFeedback(slot);
            if (WandMenu.isInteractive(slot)) {
                Minecraft mc = Minecraft.getInstance();
                // Without a game mode, the click is still consumed but nothing is sent.
                if (mc.gameMode != null) {
                    // The slot index is sent as the button id, so the server reads it as a grid
                    // position.
                    mc.gameMode.handleInventoryButtonClick(this.menu.containerId, slot);
                }
            }
            // Returning true keeps super from handling left clicks on grid slots, so they never
            // move items.
            return true; // handled (non-interactive slots included)
        }
        return super.mouseClicked(event, doubled);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The toggle key closes its own menu.
        if (RunewrightKeyMappings.WAND_MENU.matches(event)) {
            // Without this, pressing the toggle key while the menu is open would not close it.
            this.onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    private Component styledTitle() {
        // copy() leaves the menu's own title component unstyled; withStyle changes the copy only.
        return this.title.copy().withStyle(Style.EMPTY.withColor(0xFFFFAA00).withBold(true));
    }

    /** Button sound matching the clicked slot. */
    private void playFeedback(int slot) {
        // Explicit cases take priority over isInteractive; only unlisted slots use the fallback.
        switch (slot) {
            case WandMenu.SLOT_UNDO, WandMenu.SLOT_REDO, WandMenu.SLOT_BUILD -> RunewrightSounds.buttonConfirm();
            case WandMenu.SLOT_CANCEL, WandMenu.SLOT_CLOSE, WandMenu.SLOT_REGION, WandMenu.SLOT_STATUS,
                    WandMenu.SLOT_SETTING_RESET -> RunewrightSounds.buttonBack();
            // Slot 45 plays a click on page 0 and the back sound on other pages.
            case WandMenu.SLOT_BACK -> {
                if (this.menu.page() == WandMenu.PAGE_MAIN) {
                    RunewrightSounds.buttonClick();
                } else {
                    RunewrightSounds.buttonBack();
                }
            }
            case WandMenu.SLOT_SETTINGS -> RunewrightSounds.buttonClick();
            default -> {
                if (WandMenu.isInteractive(slot)) {
                    RunewrightSounds.buttonClick();
                } else {
                    RunewrightSounds.buttonBack();
                }
            }
        }
    }

    /** The container slot under the given screen position, or -1. */
    private int slotAt(double mouseX, double mouseY) {
        int relX = (int) mouseX - this.leftPos - 8;
        // The grid starts 8 px from the left edge and 18 px from the top, below the header.
        int relY = (int) mouseY - this.topPos - 18;
        // Integer division rounds toward zero, so without this check -10 / 18 = 0 would land in
        // row or column 0.
        if (relX < 0 || relY < 0) {
            return -1;
        }
        // 18 px pitch including the border, so gaps between items count as the slot; e.g. relX 40
        // → col 2.
        int col = relX / 18;
        int row = relY / 18;
        if (col >= 9 || row >= WandMenu.ROWS) {
            return -1;
        }
        // Row-major: row 5, col 8 → 53.
        return row * 9 + col;
    }
}
