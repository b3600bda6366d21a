/*
 * Carries a build outcome from server to client as a success flag and a placed-block count.
 */
package com.example.runewright.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record BuildResultPacket(boolean success, int placedBlocks) implements CustomPacketPayload {
    public static final Type<BuildResultPacket> TYPE = new Type<>(ModNetwork.id("build_result"));
    /**
     * The success flag is written as one boolean byte, then placedBlocks as a VarInt, and they are
     * read back in that order into the constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, BuildResultPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, BuildResultPacket::success,
            ByteBufCodecs.VAR_INT, BuildResultPacket::placedBlocks,
            BuildResultPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
