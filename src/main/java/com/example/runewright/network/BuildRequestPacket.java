/*
 * Turns an empty client packet into a server-side build attempt for the sending player; the server
 * works only from state it already holds.
 */
package com.example.runewright.network;

import com.example.runewright.selection.SelectionManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client -> server build request. Carries no data; the server builds from
 * its own selection state.
 */
public record BuildRequestPacket() implements CustomPacketPayload {
    public static final Type<BuildRequestPacket> TYPE = new Type<>(ModNetwork.id("build_request"));
    /**
     * The unit codec writes no bytes and always decodes to this one instance, so the packet acts
     * purely as a signal.
     */
    public static final StreamCodec<FriendlyByteBuf, BuildRequestPacket> STREAM_CODEC = StreamCodec.unit(new BuildRequestPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(BuildRequestPacket payload, IPayloadContext context) {
        // The pattern match drops any sender that is not a ServerPlayer, so tryBuild only ever
        // receives a server player.
        if (context.player() instanceof ServerPlayer player) {
            SelectionManager.tryBuild(player);
        }
    }
}
