/*
 * An empty client request that the server answers by calling SelectionManager.openWandMenu for the
 * sending player.
 */
package com.example.runewright.network;

import com.example.runewright.selection.SelectionManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenWandMenuPacket() implements CustomPacketPayload {
    public static final Type<OpenWandMenuPacket> TYPE = new Type<>(ModNetwork.id("open_wand_menu"));
    /**
     * Unit codec: zero bytes go on the wire, and every decode returns this instance.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenWandMenuPacket> STREAM_CODEC = StreamCodec.unit(new OpenWandMenuPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenWandMenuPacket payload, IPayloadContext context) {
        // The instanceof pattern both narrows the type and drops the request when the context
        // player is not a ServerPlayer.
        if (context.player() instanceof ServerPlayer player) {
            SelectionManager.openWandMenu(player);
        }
    }
}
