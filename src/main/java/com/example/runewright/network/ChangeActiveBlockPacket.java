/*
 * Steps the sending player's active block one place forward or back, taking a signed step from the
 * client and applying it on the server after a range check.
 */
package com.example.runewright.network;

import com.example.runewright.selection.SelectionManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ChangeActiveBlockPacket(int delta) implements CustomPacketPayload {
    public static final Type<ChangeActiveBlockPacket> TYPE = new Type<>(ModNetwork.id("change_active_block"));
    /**
     * The delta goes on the wire as a VarInt, so -1 still decodes correctly but takes five bytes,
     * while 1 takes one.
     */
    public static final StreamCodec<FriendlyByteBuf, ChangeActiveBlockPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ChangeActiveBlockPacket::delta,
            ChangeActiveBlockPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ChangeActiveBlockPacket payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            int delta = payload.delta();
            // Only steps of exactly 1 or -1 reach changeActiveBlock; a delta of 0, 2 or -7 is
            // dropped with no reply.
            if (delta == 1 || delta == -1) {
                SelectionManager.changeActiveBlock(player, delta);
            }
        }
    }
}
