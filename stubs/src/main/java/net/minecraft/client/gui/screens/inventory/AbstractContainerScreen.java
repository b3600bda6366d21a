// Stand-in for Minecraft's AbstractContainerScreen: a centred panel showing a menu's slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

/** A screen for a client menu. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** The client's copy of the menu shown. */
    protected final T menu;
    /** The "Inventory" label over the player's slots. */
    protected final Component playerInventoryTitle;
    /** Panel width in GUI pixels. */
    protected int imageWidth;
    /** Panel height in GUI pixels. */
    protected int imageHeight;
    /** Title label position, relative to the panel. */
    protected int titleLabelX = 8, titleLabelY = 6;
    /** Inventory label position, relative to the panel. */
    protected int inventoryLabelX = 8, inventoryLabelY;
    /** Panel position on screen, set in {@link #init()}. */
    protected int leftPos, topPos;

    /** A 176x166 panel. */
    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this(menu, inventory, title, 176, 166);
    }

    /** A panel of the given size. */
    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    /** Centres the panel in the GUI. */
    @Override
    protected void init() {
        super.init();
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    /** The menu shown. */
    public T getMenu() {
        return menu;
    }

    /** Panel left edge on screen. */
    public int getGuiLeft() {
        return leftPos;
    }

    /** Panel top edge on screen. */
    public int getGuiTop() {
        return topPos;
    }

    /** Background, then the labels drawn relative to the panel. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        extractBackground(graphics, mouseX, mouseY, delta);
        graphics.translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
    }

    /** Draws the panel background; nothing by default. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractBackground(graphics, mouseX, mouseY, delta);
    }

    /** Draws the title and inventory labels, relative to the panel. */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(this.font, this.title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(this.font, this.playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    /**
     * Clicks the slot under the pointer: left or right PICKUP, or QUICK_MOVE with Shift, sent through {@code
     * gameMode.handleContainerClick}.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        Slot slot = findSlot(event.x(), event.y());
        if (slot == null) return false;
        ContainerInput input = event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP;
        if (minecraft.gameMode != null) {
            minecraft.gameMode.handleContainerClick(menu.containerId, slot.index, event.button(), input, minecraft.player);
        }
        return true;
    }

    /** The menu slot whose 18-pixel cell holds the point, or null. */
    protected Slot findSlot(double x, double y) {
        double rx = x - leftPos, ry = y - topPos;
        for (Slot slot : menu.slots) {
            if (rx >= slot.x - 1 && rx < slot.x + 17 && ry >= slot.y - 1 && ry < slot.y + 17) return slot;
        }
        return null;
    }

    /** Escape or the inventory key (E) closes the container. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) return true;
        if (minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }
        return false;
    }

    /** Closes the container on both sides, then the screen. */
    @Override
    public void onClose() {
        if (minecraft.player != null) minecraft.player.closeContainer();
        super.onClose();
    }
}
