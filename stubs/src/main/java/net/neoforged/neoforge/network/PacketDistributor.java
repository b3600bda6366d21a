// Stand-in for NeoForge's PacketDistributor: sends payloads from the server to clients.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Launcher;

/** Server to client sending. */
public final class PacketDistributor {
    private PacketDistributor() {}

    /**
     * Sends to the client of that player. Only the launcher's connected player has a client; packets to
     * anyone else (fake players) are dropped.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload... payloads) {
        if (player != Launcher.player() || Minecraft.getInstance().player == null) {
            return;
        }
        for (CustomPacketPayload payload : payloads) {
            PayloadRegistrar.deliver(payload, false, Minecraft.getInstance().player);
        }
    }
}
