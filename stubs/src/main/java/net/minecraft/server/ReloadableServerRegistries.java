// Stand-in for Minecraft's ReloadableServerRegistries: the data-pack registries that reload (loot tables).
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/** Access to the reloadable data of the server. */
public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    /** What {@link MinecraftServer#reloadableRegistries()} returns. */
    public static final class Holder {
        /** The loot table of that key, read from the data packs. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return standin.data.Loot.table(key);
        }
    }
}
