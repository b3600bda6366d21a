/*
 * Carries one block position from client to server and hands it to SelectionManager.selectPosition
 * after a loose height check.
 */
package com.example.runewright.network;

import com.example.runewright.selection.SelectionManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SelectPositionPacket(BlockPos pos) implements CustomPacketPayload {
    public static final Type<SelectPositionPacket> TYPE = new Type<>(ModNetwork.id("select_position"));
    public static final StreamCodec<FriendlyByteBuf, SelectPositionPacket> STREAM_CODEC = StreamCodec.of(
            SelectPositionPacket::write, SelectPositionPacket::read);

    private static void write(FriendlyByteBuf buf, SelectPositionPacket p) {
        // writeBlockPos packs the position into a single long, which readBlockPos unpacks.
        buf.writeBlockPos(p.pos);
    }

    private static SelectPositionPacket read(FriendlyByteBuf buf) {
        return new SelectPositionPacket(buf.readBlockPos());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectPositionPacket payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            BlockPos pos = payload.pos();
            // Coarse sanity bound only: a wildly out-of-world Y is ignored.
            if (pos.getY() < player.level().getMinY() - 512
                    || pos.getY() > player.level().getMaxY() + 512) {
                return;
            }
            // Only Y was compared, so X and Z reach selectPosition as received.
            SelectionManager.selectPosition(player, pos);
        }
    }
}
