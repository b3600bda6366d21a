// Stand-in for NeoForge's IPayloadContext: who a payload came to.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** The context of a received payload. */
public interface IPayloadContext {
    /** The receiving side's player: the server player on the server, the local player on the client. */
    Player player();
}
