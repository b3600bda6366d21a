// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf with the game's var-int, position and id encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.util.Collection;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamEncoder;

/**
 * A ByteBuf over another one (netty's own derived buffer does the storage), adding the encodings the
 * mod's payloads write.
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    /** Writes an int in 1-5 bytes, seven bits a byte, low bits first. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** Reads an int written by {@link #writeVarInt}. */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** Writes a position as its three coordinates. */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeInt(pos.getX());
        writeInt(pos.getY());
        writeInt(pos.getZ());
        return this;
    }

    /** Reads a position written by {@link #writeBlockPos}. */
    public BlockPos readBlockPos() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    /** Writes a value as its numeric id. */
    public <T> void writeById(ToIntFunction<T> idGetter, T value) {
        writeVarInt(idGetter.applyAsInt(value));
    }

    /** Reads a numeric id and looks the value up; null when the id is unknown. */
    public <T> T readById(IntFunction<T> lookup) {
        return lookup.apply(readVarInt());
    }

    /** Writes the size, then each element. */
    public <T> void writeCollection(Collection<T> collection, StreamEncoder<? super FriendlyByteBuf, T> encoder) {
        writeVarInt(collection.size());
        for (T element : collection) {
            encoder.encode(this, element);
        }
    }
}
