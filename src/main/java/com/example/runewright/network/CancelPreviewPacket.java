/*
 * Lets the client ask the server to cancel the sending player's preview; the packet has no fields,
 * so its arrival alone is the request.
 */
package com.example.runewright.network;

import com.example.runewright.selection.SelectionManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client -> server request to cancel the player's current preview.
 */
public record CancelPreviewPacket() implements CustomPacketPayload {
    public static final Type<CancelPreviewPacket> TYPE = new Type<>(ModNetwork.id("cancel_preview"));
    /**
     * This encodes to zero bytes, and each decode returns this same instance.
     */
    public static final StreamCodec<FriendlyByteBuf, CancelPreviewPacket> STREAM_CODEC = StreamCodec.unit(new CancelPreviewPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CancelPreviewPacket payload, IPayloadContext context) {
        // Senders that are not a ServerPlayer are ignored, so cancelPreview only runs with a
        // server-side player.
        if (context.player() instanceof ServerPlayer player) {
            SelectionManager.cancelPreview(player);
        }
    }
}
