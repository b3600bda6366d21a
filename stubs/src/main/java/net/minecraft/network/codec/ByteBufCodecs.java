// Stand-in for Minecraft's ByteBufCodecs: codecs of the basic types.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

/** Codecs of booleans and var-ints. */
public final class ByteBufCodecs {
    /** One byte, 0 or 1. */
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    /** An int in 1-5 bytes. */
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);

    private ByteBufCodecs() {}
}
