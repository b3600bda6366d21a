// Stand-in for the game's launcher and NeoForge's loader: loads the mod, runs an integrated server and client, reads a player's inputs from stdin.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Plays the game's part: loads the mod as NeoForge would, starts an overworld and a nether with one
 * player, then reads that player's inputs as commands, one a line, until the input ends or the server
 * halts. Everything the player would see is printed through {@link Out}.
 */
public final class Launcher {
    /** Chunks within this many chunks of a player are kept loaded. */
    private static final int VIEW_DISTANCE = 8;
    private static final String PLAYER_NAME = "Dev";

    private static final List<ModContainer> MODS = new ArrayList<>();
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static Inventory savedInventory;
    private static GameType savedGameMode = GameType.SURVIVAL;

    static {
        // The event bus library logs through log4j-api; its plain built-in logger is enough here.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    private Launcher() {}

    /** Starts the game in the working directory and plays the commands of stdin. */
    public static void main(String[] args) throws IOException {
        boot(Paths.get("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isHalted() && (line = in.readLine()) != null) {
            exec(line);
        }
        stop();
    }

    /** The running server. */
    public static MinecraftServer server() {
        return server;
    }

    /** The connected player, or null while logged out. */
    public static ServerPlayer player() {
        return player;
    }

    /** Loads the mod, its configs and registries, starts the server and logs the player in. */
    public static void boot(Path gameDir) {
        try {
            loadMods();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            }
        }
        fillRegistries();
        for (ModContainer mod : MODS) {
            // NeoForge posts RegisterKeyMappingsEvent and RegisterMenuScreensEvent only on the
            // client; here client and server share one process, so each mod bus gets all three
            // events on every boot, before the server exists.
            mod.getEventBus().post(new RegisterPayloadHandlersEvent());
            mod.getEventBus().post(new RegisterKeyMappingsEvent());
            mod.getEventBus().post(new RegisterMenuScreensEvent());
        }
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        // Only ServerStartedEvent is posted; a real server also posts ServerAboutToStartEvent and
        // ServerStartingEvent before it, so listeners of those earlier events never run here.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        login();
    }

    /** Stops the server: the player leaves first. */
    public static void stop() {
        // No ServerStoppingEvent or ServerStoppedEvent is posted and nothing is saved, unlike a
        // real server shutdown; stopping only logs the player out and clears the hooks' current
        // server.
        if (player != null) logout();
        ServerLifecycleHooks.setCurrentServer(null);
    }

    // -- Loading, as NeoForge does it -------------------------------------

    /**
     * Finds each mod of a neoforge.mods.toml on the classpath, constructs its @Mod class with a fresh
     * mod bus and its container, and registers its @EventBusSubscriber classes.
     */
    private static void loadMods() throws ReflectiveOperationException, IOException {
        Enumeration<URL> tomls = Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            List<String> modIds = new ArrayList<>();
            try (InputStream stream = url.openStream()) {
                Config toml = new TomlParser().parse(new InputStreamReader(stream, StandardCharsets.UTF_8));
                List<UnmodifiableConfig> mods = toml.get("mods");
                for (UnmodifiableConfig mod : mods) modIds.add(mod.get("modId"));
            }
            List<Class<?>> classes = classesBeside(url);
            for (String modId : modIds) {
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                ModContainer container = new ModContainer(modId, modBus);
                for (Class<?> type : classes) {
                    // The dist of @EventBusSubscriber is not checked, so client-only subscriber
                    // classes register too, where NeoForge skips them on a dedicated server.
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                        registerSubscriber(type, modBus);
                    }
                }
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        // Only a public constructor taking exactly (IEventBus, ModContainer) is
                        // found; NeoForge also accepts other combinations of these and Dist, which
                        // here fail with NoSuchMethodException. Subscribers are registered above,
                        // before the constructor runs, while NeoForge constructs the mod first.
                        type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    }
                }
                MODS.add(container);
            }
        }
    }

    /** Every class of the classpath folder that holds that mods.toml, loaded without initialising. */
    private static List<Class<?>> classesBeside(URL toml) throws IOException, ClassNotFoundException {
        Path root;
        try {
            // Only a mods.toml in a directory works: a jar URL has no default file system, so
            // Paths.get fails and the IOException below ends loading, where NeoForge reads mod
            // jars.
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException | java.nio.file.FileSystemNotFoundException e) {
            throw new IOException("mods are loaded from a classes folder, not " + toml, e);
        }
        List<String> names = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root)) {
            walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(
                    root.relativize(p).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "")));
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("module-info") || name.endsWith("package-info")) continue;
            classes.add(Class.forName(name, false, Launcher.class.getClassLoader()));
        }
        return classes;
    }

    /** Registers each static @SubscribeEvent method on the bus its event type belongs to. */
    private static void registerSubscriber(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            @SuppressWarnings("unchecked")
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException runtime) throw runtime;
                    if (cause instanceof Error error) throw error;
                    throw new IllegalStateException(cause);
                }
            });
        }
    }

    /** Vanilla entries first, then the mods' blocks, items and the rest, as the game fills them. */
    private static void fillRegistries() {
        Block air = Blocks.AIR;
        Item airItem = Items.AIR;
        for (ModContainer mod : MODS) {
            // Each mod receives RegisterEvent for these five registries only, all five before the
            // next mod's turn; NeoForge fires it for every registry, one registry at a time to all
            // mods.
            mod.getEventBus().post(new RegisterEvent(BuiltInRegistries.BLOCK));
            mod.getEventBus().post(new RegisterEvent(BuiltInRegistries.ITEM));
            mod.getEventBus().post(new RegisterEvent(BuiltInRegistries.MENU));
            mod.getEventBus().post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
            mod.getEventBus().post(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES));
        }
    }

    // -- Players --------------------------------------------------------------

    /** The player joins the overworld at (0.5, 64, 0.5), or where and as it left; its client connects. */
    public static void login() {
        ServerLevel level = server.overworld();
        ServerPlayer joining = new ServerPlayer(server, level,
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8)), PLAYER_NAME));
        // Each login starts in the overworld at this fixed spot; only the inventory and game mode
        // below carry over, where the game also restores a returning player's position and
        // dimension.
        joining.setPos(0.5, 64, 0.5);
        // The game saves a leaving player's inventory and game mode and restores them on the next join.
        if (savedInventory != null) {
            for (int slot = 0; slot < savedInventory.getContainerSize(); slot++) {
                joining.getInventory().setItem(slot, savedInventory.getItem(slot));
            }
        }
        joining.gameMode.changeGameModeForPlayer(savedGameMode);
        server.getPlayers().add(joining);
        player = joining;
        level.loadChunksAround(joining.blockPosition(), VIEW_DISTANCE);
        ClientHost.connect(joining);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
        Out.line("[login] " + PLAYER_NAME + " joined " + level.dimension().location());
    }

    /** The player leaves: its client disconnects first, then the server lets it go. */
    public static void logout() {
        ServerPlayer leaving = player;
        ClientHost.disconnect();
        leaving.closeContainer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(leaving));
        savedInventory = leaving.getInventory();
        savedGameMode = leaving.gameMode.getGameModeForPlayer();
        server.getPlayers().remove(leaving);
        leaving.remove();
        player = null;
        Out.line("[logout] " + PLAYER_NAME + " left");
    }

    // -- Ticks ------------------------------------------------------------------

    /** Runs n game ticks at 20 per second; stops early when the server halts. */
    public static void tick(int count) {
        long next = System.nanoTime();
        for (int i = 0; i < count && !server.isHalted(); i++) {
            tickOnce();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** One tick of the client, then one of the server with each player's inventory. */
    public static void tickOnce() {
        // Client and server tick in turn on this one thread, client first; the game runs them on
        // separate threads.
        if (player != null) {
            ClientHost.clientTickPre();
            ClientHost.clientTickPost();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        server.tickLevels();
        // Chunks near a player are loaded where it arrives (login, tp, dimension), not every tick.
        for (ServerPlayer each : new ArrayList<>(server.getPlayers())) {
            tickInventory(each);
            MenuHost.tick(each);
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    /** Each stack of a player's inventory ticks, the selected one as the main hand. */
    private static void tickInventory(ServerPlayer each) {
        Inventory inventory = each.getInventory();
        for (int slot = 0; slot < inventory.getNonEquipmentItems().size(); slot++) {
            ItemStack stack = inventory.getNonEquipmentItems().get(slot);
            if (!stack.isEmpty()) {
                stack.inventoryTick(each.level(), each, slot == inventory.getSelectedSlot() ? EquipmentSlot.MAINHAND : null);
            }
        }
    }

    // -- Commands -----------------------------------------------------------------

    /** Plays one command line; errors are printed and the game goes on. */
    public static void exec(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        try {
            if (player == null && !words[0].equals("login") && !words[0].equals("tick")) {
                Out.line("[error] not logged in");
                return;
            }
            run(words);
        } catch (RuntimeException e) {
            Out.line("[error] " + words[0] + ": " + e);
        }
    }

    private static void run(String[] w) {
        switch (w[0]) {
            case "give" -> give(item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "select" -> {
                player.getInventory().setSelectedSlot(Integer.parseInt(w[1]));
                Out.line("[select] slot " + w[1] + ": " + describe(player.getMainHandItem()));
            }
            case "inv" -> inventory();
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "mode" -> {
                player.gameMode.changeGameModeForPlayer(GameType.valueOf(w[1].toUpperCase(java.util.Locale.ROOT)));
                Out.line("[mode] " + player.gameMode.getGameModeForPlayer().name().toLowerCase(java.util.Locale.ROOT));
            }
            case "tp" -> {
                player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                player.level().loadChunksAround(player.blockPosition(), VIEW_DISTANCE);
                Out.line("[tp] " + w[1] + " " + w[2] + " " + w[3]);
            }
            case "sneak" -> {
                player.setShiftKeyDown(w[1].equals("on"));
                Out.line("[sneak] " + w[1]);
            }
            case "look" -> ClientHost.look(pos(w, 1));
            case "mouse" -> ClientHost.mouse(w[1]);
            case "key" -> ClientHost.key(w[1]);
            case "scroll" -> ClientHost.scroll(Double.parseDouble(w[1]), w.length > 2 ? w[2] : "");
            case "click" -> ClientHost.click(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "left");
            case "close" -> ClientHost.close();
            case "screen" -> ClientHost.screen();
            case "frame" -> ClientHost.frame();
            case "tooltip" -> ClientHost.tooltip();
            case "enchant" -> enchant(Identifier.parse(w[1]), Integer.parseInt(w[2]));
            case "damage" -> {
                player.getMainHandItem().setDamageValue(Integer.parseInt(w[1]));
                Out.line("[damage] " + describe(player.getMainHandItem()));
            }
            case "setblock" -> {
                BlockPos pos = pos(w, 1);
                boolean changed = player.level().setBlock(pos, block(w[4]).defaultBlockState(), Block.UPDATE_ALL);
                Out.line("[setblock] " + w[1] + " " + w[2] + " " + w[3] + (changed ? " set to " : " already ") + w[4]);
            }
            case "block" -> Out.line("[block] " + w[1] + " " + w[2] + " " + w[3] + ": "
                    + BuiltInRegistries.BLOCK.getKey(player.level().getBlockState(pos(w, 1)).getBlock()));
            case "count" -> count(pos(w, 1), pos(w, 4), block(w[7]));
            case "mine" -> mine(pos(w, 1));
            case "smelt" -> cook(RecipeType.SMELTING, w[1], "smelt");
            case "blast" -> cook(RecipeType.BLASTING, w[1], "blast");
            case "loot" -> loot(Identifier.parse(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "anvil" -> anvil(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            case "creative" -> creative();
            case "dimension" -> dimension(Identifier.parse(w[1]));
            case "logout" -> logout();
            case "login" -> {
                if (player != null) Out.line("[error] already logged in");
                else login();
            }
            default -> Out.line("[error] unknown command " + w[0]);
        }
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static Block block(String id) {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        return block;
    }

    /** A stack as "<count> <name>", with damage and enchantments where it has them. */
    public static String describe(ItemStack stack) {
        return stack.isEmpty() ? "empty" : stack.getCount() + " " + describeItem(stack);
    }

    /** A stack's name, with damage and enchantments where it has them, without its count. */
    private static String describeItem(ItemStack stack) {
        StringBuilder text = new StringBuilder(stack.getHoverName().getString());
        if (stack.isDamageableItem()) {
            text.append(" (damage ").append(stack.getDamageValue()).append('/').append(stack.getMaxDamage()).append(')');
        }
        appendEnchantments(text, stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        appendEnchantments(text, stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
        return text.toString();
    }

    private static void appendEnchantments(StringBuilder text, ItemEnchantments enchantments) {
        enchantments.entrySet().forEach(entry -> text.append(" [").append(entry.getKey().key().location())
                .append(' ').append(entry.getIntValue()).append(']'));
    }

    private static void give(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        String text = describe(stack);
        boolean fitted = player.getInventory().add(stack);
        Out.line("[give] " + text + (fitted ? "" : " (" + stack.getCount() + " did not fit)"));
    }

    private static void inventory() {
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) Out.line("[inv] " + slot + ": " + describe(stack));
        }
        Out.line("[inv] selected " + inventory.getSelectedSlot());
    }

    private static void enchant(Identifier id, int level) {
        ItemStack held = player.getMainHandItem();
        held.enchant(server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, id)), level);
        Out.line("[enchant] " + describe(held));
    }

    private static void count(BlockPos from, BlockPos to, Block block) {
        int found = 0;
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
            if (player.level().getBlockState(pos).is(block)) found++;
        }
        Out.line("[count] " + found + " " + BuiltInRegistries.BLOCK.getKey(block));
    }

    /** Breaks a block with the held tool, as survival mining does: drops only with a tool correct for them. */
    private static void mine(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        ItemStack tool = player.getMainHandItem();
        // Drops are only printed, not spawned as item entities; the tool takes no durability and
        // no break event is posted, unlike survival mining.
        boolean correct = !state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state);
        Out.line("[mine] " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " with " + describe(tool)
                + ": correct for drops " + correct);
        if (correct) {
            for (ItemStack drop : Block.getDrops(state, level, pos, null, player, tool)) {
                Out.line("[mine] drop " + describe(drop));
            }
        }
        level.removeBlock(pos, false);
    }

    private static <T extends net.minecraft.world.item.crafting.Recipe<SingleRecipeInput>> void cook(RecipeType<T> type, String id, String name) {
        SingleRecipeInput input = new SingleRecipeInput(new ItemStack(item(id)));
        Out.line("[" + name + "] " + id + " -> " + server.getRecipeManager().getRecipeFor(type, input, player.level())
                .map(recipe -> describe(recipe.value().assemble(input))).orElse("nothing"));
    }

    /** Opens n chests of a loot table and counts what they held. */
    private static void loot(Identifier id, int chests) {
        LootTable table = server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
        Map<String, Integer> counts = new TreeMap<>();
        for (int i = 0; i < chests; i++) {
            LootParams params = new LootParams.Builder(player.level())
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(player.blockPosition()))
                    .create(LootContextParamSets.CHEST);
            for (ItemStack stack : table.getRandomItems(params)) {
                counts.merge(describeItem(stack), stack.getCount(), Integer::sum);
            }
        }
        Out.line("[loot] " + id + " x" + chests + ": " + counts.size() + " kinds");
        counts.forEach((name, n) -> Out.line("[loot] " + n + " " + name));
    }

    /** Puts two inventory stacks in an anvil and shows what the anvil offers. */
    private static void anvil(int leftSlot, int rightSlot) {
        ItemStack left = player.getInventory().getItem(leftSlot);
        ItemStack right = player.getInventory().getItem(rightSlot);
        // Only the event's answer is used: when no listener sets an output the anvil reports none,
        // whereas the game's anvil menu then falls back to its vanilla repair and enchant-merging
        // result.
        AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right));
        if (event.isCanceled() || event.getOutput().isEmpty()) {
            Out.line("[anvil] no output");
        } else {
            Out.line("[anvil] output " + describe(event.getOutput()) + ", xp cost " + event.getXpCost()
                    + ", material cost " + event.getMaterialCost());
        }
    }

    /** Lists the mod's creative tabs in their order. */
    private static void creative() {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            List<ItemStack> items = tab.buildDisplayItems();
            Out.line("[creative] " + tab.getDisplayName().getString() + ": " + items.size() + " items");
            for (ItemStack stack : items) Out.line("[creative] " + describe(stack));
        }
    }

    /** Moves the player to another dimension, with the server's and the client's events. */
    private static void dimension(Identifier id) {
        ResourceKey<Level> to = ResourceKey.create(Registries.DIMENSION, id);
        ServerLevel target = server.getLevel(to);
        if (target == null) throw new IllegalArgumentException("unknown dimension " + id);
        ResourceKey<Level> from = player.level().dimension();
        player.changeDimension(target);
        target.loadChunksAround(player.blockPosition(), VIEW_DISTANCE);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
        ClientHost.changeDimension(player);
        Out.line("[dimension] " + id);
    }
}
