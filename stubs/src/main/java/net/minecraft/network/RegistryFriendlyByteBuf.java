// Stand-in for Minecraft's RegistryFriendlyByteBuf: a FriendlyByteBuf that may also carry registry entries.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** The buffer type of menu-opening data; the mod's menu factories ignore it. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
