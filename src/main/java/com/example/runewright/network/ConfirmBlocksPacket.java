/*
 * Holds an accepted flag and a type count, hand-encoded as a boolean followed by a VarInt.
 */
package com.example.runewright.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ConfirmBlocksPacket(boolean accepted, int typeCount) implements CustomPacketPayload {
    public static final Type<ConfirmBlocksPacket> TYPE = new Type<>(ModNetwork.id("confirm_blocks"));
    /**
     * The write and read methods must keep the same field order, or decoding yields wrong values.
     */
    public static final StreamCodec<FriendlyByteBuf, ConfirmBlocksPacket> STREAM_CODEC = StreamCodec.of(
            ConfirmBlocksPacket::write, ConfirmBlocksPacket::read);

    private static void write(FriendlyByteBuf buf, ConfirmBlocksPacket p) {
        buf.writeBoolean(p.accepted());
        buf.writeVarInt(p.typeCount());
    }

    private static ConfirmBlocksPacket read(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so readBoolean consumes its byte before
        // readVarInt, matching the order in write.
        return new ConfirmBlocksPacket(buf.readBoolean(), buf.readVarInt());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
