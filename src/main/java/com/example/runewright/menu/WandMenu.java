/*
 * Builds and drives a 54-slot chest-style screen whose slots hold only display items, and turns
 * clicks into wand actions on the server. The constructor creates one locked slot per display
 * cell, registers a data slot that mirrors the current page, and paints the page once. build
 * redraws the whole page from the player's selection attachment, build history and config.
 * clickMenuButton either sends an action to SelectionManager or changes the page and calls
 * refresh, which repaints and broadcasts the change. All pages share one DisplayInventory, so each
 * repaint overwrites the item in every slot it draws.
 */
package com.example.runewright.menu;

import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.registry.ModAttachments;
import com.example.runewright.registry.ModMenus;
import com.example.runewright.selection.BlockPattern;
import com.example.runewright.selection.BuildHistory;
import com.example.runewright.selection.PlayerSelectionData;
import com.example.runewright.selection.SelectedBlock;
import com.example.runewright.selection.SelectionManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/**
 * Runewright's in-game control screen: a normal paged 54-slot inventory menu.
 * Every slot is a display item and slot interaction is fully disabled, so the
 * screen acts like a menu rather than a real inventory. Main commands, the
 * active-block control and the displayed wand status form the strip across the top.
 *
 * <p>The wand block palette follows the top strip, and the bottom row is split:
 * the left group (Credits, Settings) changes which page of the same 54-slot menu is shown,
 * while the right-hand ×-Close slot closes it.
 */
public class WandMenu extends AbstractContainerMenu {

    /**
     * Six rows of nine gives the 54 cells; every layout constant below is an index into this
     * range, from 0 at the top left to 53 at the bottom right.
     */
    public static final int ROWS = 6;
    public static final int SIZE = ROWS * 9;

    // Main compass row (top strip): undo | redo | active block | choose blocks | build | cancel | replace toggle | region | status.
    public static final int SLOT_UNDO = 0;
    public static final int SLOT_REDO = 1;
    public static final int SLOT_ACTIVE = 2;
    public static final int SLOT_CHOOSE_BLOCKS = 3;
    public static final int SLOT_BUILD = 4;
    public static final int SLOT_CANCEL = 5;
    public static final int SLOT_REPLACE = 6;
    public static final int SLOT_REGION = 7;
    public static final int SLOT_STATUS = 8;

    // Wand block palette (second row, up to nine choices).
    public static final int PALETTE_FIRST = 9;
    public static final int PALETTE_COUNT = 9;

    // Block pattern preview (rows three to five).
    private static final int PATTERN_FIRST = 18;
    private static final int PATTERN_COUNT = 27;

    // Bottom row: left group swaps pages (Credits, Settings) and the right-hand corner closes the menu.
    private static final int FILLER_FIRST = 45;
    /**
     * Holds the same index as SLOT_CREDITS, so cell 45 is the Credits button on the main page and
     * the Back button on a sub-page; clickMenuButton tells them apart by checking the page.
     */
    public static final int SLOT_BACK = 45;       // left side: also the "← Back" button on a sub-page
    public static final int SLOT_CREDITS = 45;
    public static final int SLOT_SETTINGS = 47;
    public static final int SLOT_CLOSE = 53;      // right-hand corner, always ×-Close

    // Individual settings arranged on one page.
    public static final int SLOT_SETTING_HOLLOW = 10;
    public static final int SLOT_SETTING_REPLACE = 11;
    public static final int SLOT_SETTING_BLOCK_ENTITIES = 12;
    public static final int SLOT_SETTING_FLUIDS = 13;
    public static final int SLOT_SETTING_CREATIVE = 14;
    public static final int SLOT_SETTING_PREVIEW = 15;
    public static final int SLOT_SETTING_RESET = 16;

    /** Page ids for the synced page value. */
    public static final int PAGE_MAIN = 0;
    public static final int PAGE_CREDITS = 1;
    public static final int PAGE_SETTINGS = 2;

    /**
     * ARGB values with full alpha; the helper methods use them as text colours for names and lore
     * lines.
     */
    private static final int GREEN = 0xFF55FF55, RED = 0xFFFF5555, GOLD = 0xFFFFAA00, AQUA = 0xFF55FFFF, GRAY = 0xFFA8A8A8, WHITE = 0xFFFFFFFF;
    /**
     * Colour for click hints and coordinate text; click switches to GRAY when a hint has nothing
     * to act on.
     */
    private static final int CLICK_COLOR = 0xFFFFFF55;

    /**
     * One shared backing store for all three pages; the menu's slots read from it, so the next
     * sync sends whatever build last wrote.
     */
    private final DisplayInventory display = new DisplayInventory();
    /** Active page, kept as a synced data slot so the client repaints on flip. */
    private int page = PAGE_MAIN;

    /**
     * Adds only the 54 display slots and none of the player's inventory, so slot indices and
     * button ids share one numbering from 0 to 53.
     */
    public WandMenu(int containerId, Inventory playerInventory, Player player) {
        super(ModMenus.WAND_MENU.get(), containerId);

        for (int i = 0; i < SIZE; i++) {
            // Lays out a 9-wide grid of 18-pixel cells, with x = 8 + column·18 and y = 18 +
            // row·18; for example, index 10 is column 1, row 1, which puts it at (26, 36).
            addSlot(new Slot(display, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18) {
                @Override public boolean mayPlace(ItemStack stack) { return false; }
                @Override public boolean mayPickup(Player p) { return false; }
            });
        }

        // Synchronise the active page to the client.
        addDataSlot(new DataSlot() {
            // The server reads page through get and the client writes it through set, so a page
            // change made in clickMenuButton reaches the client screen.
            @Override public int get() { return page; }
            @Override public void set(int value) { page = value; }
        });

        // Runs after the data slot is registered and while page is still PAGE_MAIN, so a newly
        // opened menu always starts on the main page.
        build(player);
    }

    public int page() { return page; }

    /** True for the buttons and palette slots that respond to clicks (everything else is inert). */
    public static boolean isInteractive(int slot) {
        // Cell 45 is listed once, as SLOT_BACK, because it shares its value with SLOT_CREDITS. The
        // settings cells 10 to 16 fall inside the palette range 9 to 17, so this method also
        // reports them as interactive.
        return switch (slot) {
            case SLOT_UNDO, SLOT_REDO, SLOT_ACTIVE, SLOT_CHOOSE_BLOCKS, SLOT_BUILD,
                    SLOT_CANCEL, SLOT_REPLACE, SLOT_BACK, SLOT_SETTINGS, SLOT_CLOSE -> true;
            default -> slot >= PALETTE_FIRST && slot < PALETTE_FIRST + PALETTE_COUNT;
        };
    }

    /**
     * Repaints first and then broadcasts, so the slot contents and the page value are sent to the
     * client together after a flip or a state change.
     */
    public void refresh(Player player) {
        build(player);
        broadcastChanges();
    }

    /**
     * The credits and settings pages draw themselves and return early; everything after the two
     * checks paints the main page.
     */
    private void build(Player player) {
        if (page == PAGE_CREDITS) {
            buildCredits();
            return;
        }
        if (page == PAGE_SETTINGS) {
            buildSettings(player);
            return;
        }

        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        int undoDepth = BuildHistory.undoDepth(player.getUUID());
        int redoDepth = BuildHistory.redoDepth(player.getUUID());
        // The replace flag passed on is the player's choice combined with the server config value;
        // the config value is given as the cap.
        boolean replace = data.effectiveReplaceExisting(RunewrightConfig.REPLACE_EXISTING_BLOCKS.get());
        List<SelectedBlock> palette = data.selectedBlocks();
        // floorMod keeps the stored index inside the palette even when it is stale or negative.
        // With three blocks, an index of 5 becomes 2 and -1 becomes 2; an empty palette uses 0,
        // which is never used to index the list.
        int activeIndex = palette.isEmpty() ? 0 : Math.floorMod(data.activeBlockIndex(), palette.size());

        int volumeMax = RunewrightConfig.MAX_SELECTION_VOLUME.get();
        // The volume is shown next to the configured maximum as plain information; nothing here
        // limits it.
        long volume = volume(data);

        set(SLOT_UNDO, entry(Items.RECOVERY_COMPASS, GREEN,
                Component.translatable("entry.runewright.undo", undoDepth), true,
                lines(lore("entry.runewright.undo.lore1"),
                        lore("entry.runewright.undo.lore3"), blank(),
                        click("entry.runewright.click.undo", undoDepth))));

        set(SLOT_REDO, entry(Items.COMPASS, GREEN,
                Component.translatable("entry.runewright.redo", redoDepth), true,
                lines(lore("entry.runewright.redo.lore1"),
                        lore("entry.runewright.redo.lore3"), blank(),
                        click("entry.runewright.click.redo", redoDepth))));

        // With no palette the active slot shows an empty bottle and a hint to choose blocks,
        // instead of reading palette.get, which would fail on an empty list.
        if (palette.isEmpty()) {
            set(SLOT_ACTIVE, entry(Items.GLASS_BOTTLE, RED, Component.translatable("entry.runewright.active.none"), true,
                    lines(lore("entry.runewright.active.lore1"),
                            blank(), click("entry.runewright.click.choose"))));
        } else {
            Block active = palette.get(activeIndex).block();
            set(SLOT_ACTIVE, entry(active.asItem(), AQUA, Component.translatable("entry.runewright.active", active.getName()), true,
                    lines(value("entry.runewright.active.lore2", activeIndex + 1, palette.size()),
                            lore("entry.runewright.active.lore3"),
                            blank(), click("entry.runewright.click.cycle"))));
        }

        set(SLOT_CHOOSE_BLOCKS, entry(Items.CHEST, GREEN, Component.translatable("entry.runewright.choose"), true,
                lines(lore("entry.runewright.choose.lore1"),
                        lore("entry.runewright.choose.lore2"), blank(),
                        click("entry.runewright.click.choose"))));

        set(SLOT_BUILD, entry(Items.EMERALD_BLOCK, GREEN, Component.translatable("entry.runewright.build"), true,
                lines(lore("entry.runewright.build.lore1"),
                        lore("entry.runewright.build.lore2"), blank(),
                        click("entry.runewright.click.build"))));

        set(SLOT_CANCEL, entry(Items.STRUCTURE_VOID, RED, Component.translatable("entry.runewright.cancel"), true,
                lines(lore("entry.runewright.cancel.lore1"),
                        lore("entry.runewright.cancel.lore2"), blank(),
                        click("entry.runewright.click.cancel"))));

        set(SLOT_REPLACE, entry(replace ? Items.DIRT : Items.GLASS, GOLD,
                Component.translatable("entry.runewright.replace",
                        replace ? Component.translatable("entry.runewright.replace.state_on")
                                : Component.translatable("entry.runewright.replace.state_off")), true,
                lines(lore("entry.runewright.replace.lore1"),
                        replace ? ok("entry.runewright.replace.on")
                                : value("entry.runewright.replace.off"),
                        lore("entry.runewright.replace.lore3"), blank(),
                        click("entry.runewright.click.replace"))));

        set(SLOT_REGION, entry(Items.MAP, AQUA, Component.translatable("entry.runewright.region"), true,
                lines(lore("entry.runewright.region.lore1"),
                        data.pos1() == null
                                ? lore("entry.runewright.region.none")
                                : yellow(data.pos1().getX() + ", " + data.pos1().getY() + ", " + data.pos1().getZ()),
                        lore("entry.runewright.region.lore2"),
                        data.pos2() == null
                                ? lore("entry.runewright.region.none")
                                : yellow(data.pos2().getX() + ", " + data.pos2().getY() + ", " + data.pos2().getZ()),
                        blank(), lore("entry.runewright.region.lore3"),
                        value("entry.runewright.region.volume", volume, volumeMax))));

        // Works on a copy so that setting the name and lore for display does not change the stack
        // the player is holding.
        ItemStack wand = player.getMainHandItem().copy();
        int maxDamage = wand.getMaxDamage();
        // The remaining durability is maxDamage minus the current damage, floored at 0. For
        // example, a wand with 250 max damage and 40 damage shows 210 of 250; an item that cannot
        // be damaged shows 0 of 0.
        List<Component> status = lines(
                lore("entry.runewright.status.lore1"),
                value("entry.runewright.status.lore2", Math.max(0, maxDamage - wand.getDamageValue()), maxDamage),
                lore("entry.runewright.status.lore3"),
                value("entry.runewright.status.lore4", undoDepth),
                blank(), lore("entry.runewright.status.lore5"));
        // An empty hand falls back to a stick icon that carries the same status lore.
        if (!wand.isEmpty()) {
            wand.set(DataComponents.ITEM_NAME, styled(wand.getHoverName(), AQUA, true));
            wand.set(DataComponents.LORE, new ItemLore(status));
            // Wand menu button is read-only status display; ignore status clicks.
            set(SLOT_STATUS, wand);
        } else {
            set(SLOT_STATUS, entry(Items.STICK, AQUA, Component.translatable("entry.runewright.status"), true, status));
        }

        // Second row: each palette entry is its actual block; the active choice is marked.
        for (int i = 0; i < PALETTE_COUNT; i++) {
            int slot = PALETTE_FIRST + i;
            // Palette cells past the end of the list are padded with filler, so a three-block
            // palette leaves cells 12 to 17 blank. The palette position shown is 1-based.
            if (i >= palette.size()) {
                set(slot, filler());
                continue;
            }
            Block block = palette.get(i).block();
            // Only the entry at activeIndex gets the extra lore line, the green bold name and the
            // forced enchantment glint.
            boolean active = i == activeIndex;
            ItemStack item = new ItemStack(block);
            List<Component> lore = new ArrayList<>();
            lore.add(value("entry.runewright.palette.lore2", i + 1, palette.size()));
            lore.add(lore("entry.runewright.palette.lore1"));
            if (active) {
                lore.add(blank());
                lore.add(ok("entry.runewright.palette.active"));
            }
            lore.add(blank());
            lore.add(click("entry.runewright.click.palette"));
            item.set(DataComponents.LORE, new ItemLore(lore));
            if (active) {
                item.set(DataComponents.ITEM_NAME, styled(block.getName(), GREEN, true));
                item.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
            }
            set(slot, item);
        }

        // Pattern preview: the block each position of the pattern uses, filler where there is none.
        for (int i = 0; i < PATTERN_COUNT; i++) {
            // A null from BlockPattern.blockFor means no block for that position, and the cell is
            // drawn as filler. The shown number is i + 1, so the 27 cells read 1 to 27.
            Block block = BlockPattern.blockFor(palette, i);
            if (block == null) {
                set(PATTERN_FIRST + i, filler());
            } else {
                ItemStack cell = new ItemStack(block);
                cell.set(DataComponents.LORE, new ItemLore(lines(
                        lore("entry.runewright.pattern.lore1"),
                        blank(), value("entry.runewright.pattern.lore2", i + 1))));
                set(PATTERN_FIRST + i, cell);
            }
        }

        // Fills the whole bottom row first and then puts the three buttons on top of it, which
        // leaves 46 and 48 to 52 as filler.
        for (int slot = FILLER_FIRST; slot < SIZE; slot++) {
            set(slot, filler());
        }
        set(SLOT_CREDITS, entry(Items.PAPER, GOLD,
                Component.translatable("entry.runewright.credits"), true,
                lines(lore("entry.runewright.credits.lore1"), blank(), click("entry.runewright.click.credits"))));
        set(SLOT_SETTINGS, entry(Items.COMPARATOR, GOLD,
                Component.translatable("entry.runewright.settings"), true,
                lines(lore("entry.runewright.settings.lore1"),
                        lore("entry.runewright.settings.lore2"), blank(),
                        click("entry.runewright.click.settings"))));
        set(SLOT_CLOSE, closeEntry());
    }

    /** Settings page: six separate toggles plus a reset option. */
    private void buildSettings(Player player) {
        // Clears every cell first, so nothing drawn by the main page (palette, pattern, status)
        // stays visible behind the settings.
        for (int slot = 0; slot < SIZE; slot++) set(slot, filler());
        PlayerSelectionData data = player.getData(ModAttachments.SELECTION);
        // Each config value is the server-side cap for one setting. It is passed both to the
        // player's effective getter and to settingEntry, which shows the toggle as locked when the
        // cap is off.
        boolean replaceCap = RunewrightConfig.REPLACE_EXISTING_BLOCKS.get();
        boolean beCap = RunewrightConfig.ALLOW_BLOCK_ENTITIES.get();
        boolean fluidCap = RunewrightConfig.ALLOW_FLUIDS.get();
        boolean creativeCap = RunewrightConfig.CREATIVE_MODE_CONSUMES_BLOCKS.get();
        boolean previewCap = RunewrightConfig.HOLOGRAM_PREVIEW.get();

        set(4, entry(Items.REDSTONE_TORCH, GOLD,
                Component.translatable("setting.runewright.header"), true,
                lines(lore("setting.runewright.header.lore1"),
                        lore("setting.runewright.header.lore2"))));
        set(SLOT_SETTING_HOLLOW, settingEntry(Items.STRUCTURE_VOID,
                data.isHollow(), true, "setting.runewright.hollow"));
        set(SLOT_SETTING_REPLACE, settingEntry(Items.GRASS_BLOCK,
                data.effectiveReplaceExisting(replaceCap), replaceCap, "setting.runewright.replace"));
        set(SLOT_SETTING_BLOCK_ENTITIES, settingEntry(Items.CHEST,
                data.effectiveBlockEntities(beCap), beCap, "setting.runewright.block_entities"));
        set(SLOT_SETTING_FLUIDS, settingEntry(Items.WATER_BUCKET,
                data.effectiveFluids(fluidCap), fluidCap, "setting.runewright.fluids"));
        set(SLOT_SETTING_CREATIVE, settingEntry(Items.DIAMOND_PICKAXE,
                data.effectiveCreativeConsumes(creativeCap), creativeCap,
                "setting.runewright.creative"));
        set(SLOT_SETTING_PREVIEW, settingEntry(Items.ENDER_EYE,
                data.effectivePreview(previewCap), previewCap, "setting.runewright.preview"));
        set(SLOT_SETTING_RESET, entry(Items.MILK_BUCKET, RED,
                Component.translatable("setting.runewright.reset.name"), true,
                lines(lore("setting.runewright.reset.lore"), blank(),
                        click("setting.runewright.click.reset"))));
        set(SLOT_BACK, backEntry());
        set(SLOT_CLOSE, closeEntry());
    }

    private static ItemStack settingEntry(Item icon, boolean enabled,
                                          boolean cap, String base) {
        // The state is locked whenever the cap is off, whatever enabled says; otherwise it is on
        // or off. For example, cap=true and enabled=false gives "off" in gold.
        Component state = Component.translatable(!cap
                ? "setting.runewright.state.locked"
                : enabled ? "setting.runewright.state.on" : "setting.runewright.state.off");
        int color = !cap ? RED : enabled ? GREEN : GOLD;
        // A locked setting swaps the toggle click hint for a grey locked notice; the description
        // line and state line stay the same.
        List<Component> lore = cap
                ? lines(lore(base + ".lore"),
                value("setting.runewright.state", state),
                blank(), click("setting.runewright.click.toggle"))
                : lines(lore(base + ".lore"),
                value("setting.runewright.state", state),
                blank(), lore("setting.runewright.click.locked"));
        // The name is built from a format key with two arguments, the setting's own name key and
        // the state, so the state shows in the title as well as in the lore.
        return entry(icon, color, Component.translatable("setting.runewright.format",
                Component.translatable(base + ".name"), state), true, lore);
    }

    private static ItemStack backEntry() {
        return entry(Items.ARROW, GOLD, Component.translatable("entry.runewright.back"), true,
                lines(lore("entry.runewright.back.lore1"), blank(), click("entry.runewright.click.back")));
    }

    /** Credits page: mod version, author, features, special thanks – and a ← Back arrow. */
    private void buildCredits() {
        // Clears the grid like the settings page; the credits items take cells 4, 11, 13, 15, 20,
        // 22, 24 and 31 in the middle rows.
        for (int slot = 0; slot < SIZE; slot++) set(slot, filler());

        set(4, entry(Items.WRITTEN_BOOK, GOLD, Component.translatable("credits.runewright.header"), true,
                lines(value("credits.runewright.mod_name"),
                        lore("credits.runewright.header.line"))));

        set(11, entry(Items.PAPER, AQUA, Component.translatable("credits.runewright.owner"), true,
                lines(literal("Mossbrook", GOLD), blank(),
                        lore("credits.runewright.owner.role"), blank(),
                        lore("credits.runewright.owner.line"))));
        set(13, entry(Items.PAPER, AQUA, Component.translatable("credits.runewright.developer"), true,
                lines(literal("Mossbrook", GOLD), blank(),
                        lore("credits.runewright.developer.role"), blank(),
                        lore("credits.runewright.developer.line"))));
        set(15, entry(Items.NAME_TAG, GOLD, Component.translatable("credits.runewright.mod"), true,
                lines(value("credits.runewright.mod_name"),
                        value("credits.runewright.version", "1.0.0"), blank(),
                        lore("credits.runewright.mod.line"))));

        set(20, entry(Items.KNOWLEDGE_BOOK, GREEN, Component.translatable("credits.runewright.features"), true,
                lines(lore("credits.runewright.feature1"),
                        lore("credits.runewright.feature2"),
                        lore("credits.runewright.feature3"),
                        lore("credits.runewright.feature4"),
                        lore("credits.runewright.feature5"),
                        lore("credits.runewright.feature6"))));

        set(22, entry(Items.ENCHANTED_BOOK, AQUA,
                Component.translatable("credits.runewright.built_with"), true,
                lines(value("credits.runewright.built1"),
                        value("credits.runewright.built2"),
                        value("credits.runewright.built3"))));

        set(24, entry(Items.NETHER_STAR, GOLD, Component.translatable("credits.runewright.thanks"), true,
                lines(lore("credits.runewright.thanks1"),
                        lore("credits.runewright.thanks2"))));

        set(31, entry(Items.SPYGLASS, AQUA, Component.translatable("credits.runewright.tips"), true,
                lines(lore("credits.runewright.tip1"),
                        lore("credits.runewright.tip2"),
                        lore("credits.runewright.tip3"))));

        set(SLOT_BACK, backEntry());
        set(SLOT_CLOSE, closeEntry());
    }

    private static ItemStack closeEntry() {
        return entry(Items.BARRIER, RED, Component.translatable("entry.runewright.close"), true,
                lines(lore("entry.runewright.close.lore1"),
                        blank(), click("entry.runewright.click.close")));
    }

    /**
     * Stores the item directly in the display container; clients only receive the change once
     * broadcastChanges runs, which refresh does.
     */
    private void set(int slot, ItemStack stack) {
        display.setItem(slot, stack);
    }

    private static long volume(PlayerSelectionData data) {
        // Returns 0 until both corners are set, so the region shows a volume of 0 while the
        // selection is half-made.
        if (data.pos1() == null || data.pos2() == null) return 0L;
        BlockPos a = data.pos1();
        BlockPos b = data.pos2();
        // Both corners count as included, so each side length is the difference plus one. For
        // example, (0,64,0) to (2,64,3) gives 3·1·4 = 12. The first factor is cast to long, so the
        // two multiplications run in long arithmetic.
        return (long) (Math.abs(a.getX() - b.getX()) + 1)
                * (Math.abs(a.getY() - b.getY()) + 1)
                * (Math.abs(a.getZ() - b.getZ()) + 1);
    }

    private static ItemStack filler() {
        // Black stained glass pane with an empty item name, so hovering a padding cell shows no
        // readable title.
        ItemStack stack = new ItemStack((ItemLike) Items.STAINED_GLASS_PANE.pick(DyeColor.BLACK));
        stack.set(DataComponents.ITEM_NAME, Component.empty());
        return stack;
    }

    /**
     * Shared builder for button icons: it applies colour and weight to the name and sets lore only
     * when there are lines to show.
     */
    private static ItemStack entry(Item item, int color, Component name,
                                   boolean bold, List<Component> lore) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.ITEM_NAME, styled(name, color, bold));
        // An empty lore list leaves the stack without a lore component instead of attaching an
        // empty one.
        if (!lore.isEmpty()) stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static List<Component> lines(Component... components) {
        return List.of(components);
    }

    private static Component styled(Component text, int color, boolean bold) {
        // Sets italic off explicitly so names and lore render upright rather than in the default
        // italic used for custom item text; bold is added only when asked for.
        Style style = Style.EMPTY.withColor(color).withItalic(false);
        if (bold) style = style.withBold(true);
        return text.copy().withStyle(style);
    }

    private static Component blank() {
        return Component.empty();
    }

    /**
     * Grey is used for description lines, gold in value for numbers and states, and green in ok
     * for positive states.
     */
    private static Component lore(String key, Object... args) {
        return styled(Component.translatable(key, args), GRAY, false);
    }

    private static Component value(String key, Object... args) {
        return styled(Component.translatable(key, args), GOLD, false);
    }

    private static Component ok(String key, Object... args) {
        return styled(Component.translatable(key, args), GREEN, false);
    }

    private static Component yellow(String text) {
        return literal(text, CLICK_COLOR);
    }

    private static Component literal(String text, int color) {
        return styled(Component.literal(text), color, false);
    }

    /** Click hint; greyed out when its single numeric argument is zero (nothing to act on). */
    private static Component click(String key, Object... args) {
        // Only a call with exactly one Integer argument can be greyed, and only when that argument
        // is 0. An undo hint with depth 0 is grey and with depth 3 is yellow; hints with no
        // arguments always use CLICK_COLOR.
        boolean inactive = args.length == 1 && args[0] instanceof Integer count && count == 0;
        return styled(Component.translatable(key, args), inactive ? GRAY : CLICK_COLOR, false);
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Actions run only on the server instance; on the client this returns false and does
        // nothing.
        if (!(player instanceof ServerPlayer server)) return false;
        // Rejects ids outside the 54-cell grid before any page-specific handling.
        if (buttonId < 0 || buttonId >= SIZE) return false;

        // Sub-pages: Back and Close, plus the toggles on the settings page.
        if (page != PAGE_MAIN) {
            // Back and Close behave the same on both sub-pages; Back sets the page to main and
            // repaints through refresh, so the main page is drawn again at once.
            if (buttonId == SLOT_BACK) { page = PAGE_MAIN; refresh(server); return true; }
            if (buttonId == SLOT_CLOSE) { server.closeContainer(); return true; }
            // Only the settings page has extra buttons. On the credits page, any id other than
            // Back or Close falls through and returns false.
            if (page == PAGE_SETTINGS) {
                switch (buttonId) {
                    case SLOT_SETTING_HOLLOW -> SelectionManager.toggleHollow(server);
                    case SLOT_SETTING_REPLACE -> SelectionManager.toggleReplaceExisting(server);
                    case SLOT_SETTING_BLOCK_ENTITIES -> SelectionManager.toggleBlockEntities(server);
                    case SLOT_SETTING_FLUIDS -> SelectionManager.toggleFluids(server);
                    case SLOT_SETTING_CREATIVE -> SelectionManager.toggleCreativeConsume(server);
                    case SLOT_SETTING_PREVIEW -> SelectionManager.togglePreview(server);
                    case SLOT_SETTING_RESET -> SelectionManager.resetSettings(server);
                    // Ids that are not settings buttons return false so the click is reported as
                    // not handled.
                    default -> { return false; }
                }
                return true;
            }
            return false;
        }

        // Starts as true and is set to false only by the default branch below when the id is not a
        // palette cell.
        boolean handled = true;
        switch (buttonId) {
            case SLOT_UNDO -> SelectionManager.performUndo(server);
            case SLOT_REDO -> SelectionManager.performRedo(server);
            // Clicking the active block steps it forward by one palette entry; a click on a
            // palette cell sets the index directly instead.
            case SLOT_ACTIVE -> SelectionManager.changeActiveBlock(server, 1);
            case SLOT_CHOOSE_BLOCKS -> SelectionManager.openSelectionMenu(server);
            case SLOT_BUILD -> SelectionManager.tryBuild(server);
            case SLOT_CANCEL -> SelectionManager.cancelPreview(server);
            case SLOT_REPLACE -> SelectionManager.toggleReplaceExisting(server);
            // Page changes repaint here through refresh, so the new page's items and the synced
            // page value go to the client together.
            case SLOT_SETTINGS -> { page = PAGE_SETTINGS; refresh(server); }
            // On the main page, cell 45 reaches this case because it is checked only after the
            // sub-page branch has been skipped.
            case SLOT_CREDITS -> { page = PAGE_CREDITS; refresh(server); }
            case SLOT_CLOSE -> server.closeContainer();
            default -> {
                // Turns the cell index into a palette position, so cell 9 selects entry 0 and cell
                // 17 selects entry 8.
                if (buttonId >= PALETTE_FIRST && buttonId < PALETTE_FIRST + PALETTE_COUNT) {
                    SelectionManager.setActiveBlock(server, buttonId - PALETTE_FIRST);
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Ignores every click on a real slot, which blocks picking up, placing and swapping
        // display items. Negative ids, such as clicks outside the slot grid, still reach the
        // default handling.
        if (slotId >= 0) return;
        super.clicked(slotId, button, input, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returns an empty stack so shift-clicking never moves anything out of the display slots.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open for as long as the player is alive, with no distance or item check.
        return player.isAlive();
    }

    /**
     * Minimal Container backing the display slots; it holds the stacks that build writes and that
     * the slots read back.
     */
    private static final class DisplayInventory implements Container {
        /**
         * Sized to SIZE and filled with ItemStack.EMPTY, so every index from 0 to 53 is valid
         * before the first build.
         */
        private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

        @Override public int getContainerSize() { return items.size(); }
        @Override public boolean isEmpty() {
            for (ItemStack item : items) if (!item.isEmpty()) return false;
            return true;
        }
        @Override public ItemStack getItem(int index) { return items.get(index); }
        /**
         * Empties the whole slot and returns its previous stack, whatever amount is asked for.
         */
        @Override public ItemStack removeItem(int index, int amount) {
            ItemStack current = items.get(index);
            items.set(index, ItemStack.EMPTY);
            return current;
        }
        @Override public ItemStack removeItemNoUpdate(int index) { return removeItem(index, 1); }
        @Override public void setItem(int index, ItemStack stack) { items.set(index, stack); }
        /**
         * No change tracking here; the menu's broadcastChanges compares the slot contents itself.
         */
        @Override public void setChanged() {}
        @Override public boolean stillValid(Player player) { return true; }
        @Override public void clearContent() { items.clear(); }
    }
}
