package com.example.runewright.screen;

import com.example.runewright.client.RunewrightSounds;
import com.example.runewright.menu.BlockSelectionMenu;
import com.example.runewright.network.ConfirmBlocksRequestPacket;
import com.example.runewright.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client-side container screen for the block-selection menu.
 *
 * <p>The 9×6 grid is background art (drawn by {@link #extractBackground}).
 * A click with an empty cursor on the confirm slot (bottom-right of the grid)
 * sends the confirm packet to the server.
 */
public class BlockSelectionScreen extends AbstractContainerScreen<BlockSelectionMenu> {

    /**
     * Vanilla generic-54 texture (256×256 atlas), drawn in two segments:
     * the container grid and the player inventory with hotbar.
     */
    private static final Identifier CONTAINER_BACKGROUND =
            Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    /**
     * Six grid rows at 18 px each, so the grid is 108 px tall; extractBackground uses this to
     * place the inventory segment below it.
     */
    private static final int CONTAINER_ROWS = 6;

    public BlockSelectionScreen(BlockSelectionMenu menu, Inventory playerInventory, Component title) {
        // The 176×222 panel covers the six-row grid plus the player inventory and hotbar.
        super(menu, playerInventory, title, 176, 222);
        // 222 - 94 = 128, the label row just above the player inventory.
        this.inventoryLabelY = this.imageHeight - 94;
        RunewrightSounds.menuOpen();
    }

    @Override
    protected void init() {
        super.init();
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractBackground(graphics, mouseX, mouseY, delta);
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;
        // The bottom segment starts at y + 108 + 17 = y + 125, directly below the 125 px top
        // segment.
        int rowsPx = CONTAINER_ROWS * 18;
        // Top 125 px: header and container grid
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND,
                x, y, 0, 0,
                this.imageWidth, 125, 256, 256);
        // Bottom: player inventory and hotbar (atlas y=126, 96 px), below the grid.
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND,
                x, y + rowsPx + 17, 0, 126, this.imageWidth, 96, 256, 256);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Title label
        Component title = Component.translatable("menu.runewright.block_selection.title")
                .withStyle(Style.EMPTY.withColor(0xFFFFAA00).withBold(true));
        // The hint below is drawn at imageHeight + 2, outside the panel.
        graphics.centeredText(this.font, title, this.imageWidth / 2, 6, 0xFFFFFFFF);
        // Player inventory label
        graphics.text(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFF404040, false);
        // Hint line just below the panel.
        graphics.centeredText(this.font,
                Component.translatable("menu.runewright.block_selection_hint"),
                this.imageWidth / 2, this.imageHeight + 2, 0xFFA8A8A8);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        // Confirm slot in screen space; only an empty cursor confirms, so a
        // carried item is never eaten by the confirm action.
        double mx = event.x();
        double my = event.y();
        // Column 8 and row 5 of an 18 px grid: x = leftPos + 152 and y = topPos + 108, which is
        // slot 53, bottom-right. The hit box is the 16 px item area, not the full 18 px cell.
        int slotScreenX = this.leftPos + 8 + 16 * 9;
        int slotScreenY = this.topPos + 18 + 5 * 18;
        if (mx >= slotScreenX && mx < slotScreenX + 16
                && my >= slotScreenY && my < slotScreenY + 16
                && this.menu.getCarried().isEmpty()) {
            RunewrightSounds.buttonConfirm();
            // The packet carries no slot or block data; the server decides what confirming means.
            ModNetwork.sendToServer(new ConfirmBlocksRequestPacket());
        } else if (isInsidePanel(mx, my)) {
            // Any other click inside the panel gets a button sound.
            RunewrightSounds.buttonClick();
        }
        // Confirm clicks also reach super, so normal slot handling runs after the packet is sent.
        return super.mouseClicked(event, doubled);
    }

    /**
     * Half-open bounds, so the pixel at leftPos + imageWidth is outside.
     */
    private boolean isInsidePanel(double x, double y) {
        return x >= this.leftPos && x < this.leftPos + this.imageWidth
                && y >= this.topPos && y < this.topPos + this.imageHeight;
    }
}
