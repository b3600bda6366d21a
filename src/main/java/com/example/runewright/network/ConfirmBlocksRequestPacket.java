/*
 * Forwards a client's confirm action to the block selection menu the server has open for that
 * player.
 */
package com.example.runewright.network;

import com.example.runewright.menu.BlockSelectionMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client -> server request to confirm the block selection in the player's
 * open {@link BlockSelectionMenu}. The payload carries no data.
 */
public record ConfirmBlocksRequestPacket() implements CustomPacketPayload {
    public static final Type<ConfirmBlocksRequestPacket> TYPE = new Type<>(ModNetwork.id("confirm_blocks_request"));
    /**
     * Because nothing is encoded, the server-side state of the menu alone decides what gets
     * confirmed.
     */
    public static final StreamCodec<FriendlyByteBuf, ConfirmBlocksRequestPacket> STREAM_CODEC = StreamCodec.unit(new ConfirmBlocksRequestPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ConfirmBlocksRequestPacket payload, IPayloadContext context) {
        // Both checks must pass: the sender is a ServerPlayer, and their open container is a
        // BlockSelectionMenu. If they have closed it or switched to another menu, the request is
        // dropped.
        if (context.player() instanceof ServerPlayer player && player.containerMenu instanceof BlockSelectionMenu menu) {
            menu.handleConfirmFromPacket(player);
        }
    }
}
