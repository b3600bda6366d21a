// Stand-in for Minecraft's CustomPacketPayload: a mod payload and its type id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** A payload a mod sends; its type names the registered codec and handler. */
public interface CustomPacketPayload {
    /** This payload's type. */
    Type<? extends CustomPacketPayload> type();

    /** The id of a payload type. */
    record Type<T extends CustomPacketPayload>(Identifier id) {}
}
