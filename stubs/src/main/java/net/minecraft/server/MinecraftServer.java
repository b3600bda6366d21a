// Stand-in for Minecraft's MinecraftServer: the integrated server holding the levels and players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * Holds the flat overworld (y -64..319) and the empty Nether (y 0..255), the logged-in players, and the data
 * packs' registries, recipes and loot tables.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ReloadableServerRegistries.Holder reloadable = new ReloadableServerRegistries.Holder();
    private volatile boolean halted;

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 319, true));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 255, false));
    }

    /** The registries of the data packs (enchantments, features) and the built-in ones. */
    public RegistryAccess registryAccess() {
        return standin.data.DataPacks.registryAccess();
    }

    /** The recipes of the data packs. */
    public RecipeManager getRecipeManager() {
        return standin.data.DataPacks.recipes();
    }

    /** Loot tables of the data packs. */
    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadable;
    }

    /** The overworld. */
    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** The level of that dimension, or null. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** The logged-in players; the launcher adds and removes them here on login and logout. */
    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Asks the server to stop (safe from any thread); the launcher's loop sees {@link #isHalted()}. */
    public void halt(boolean waitForShutdown) {
        halted = true;
    }

    /** Whether {@link #halt} was called. */
    public boolean isHalted() {
        return halted;
    }

    /** One tick of every level (their game time advances). */
    public void tickLevels() {
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
    }
}
