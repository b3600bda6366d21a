// Stand-in for NeoForge's FakePlayerFactory: makes server-side players that no client controls.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

/** Makes fake players for server-side automation; packets to them are dropped. */
public final class FakePlayerFactory {
    private FakePlayerFactory() {}

    /** A new fake player in that level. */
    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return new FakePlayer(level, profile);
    }
}
