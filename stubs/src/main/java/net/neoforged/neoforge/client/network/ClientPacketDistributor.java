// Stand-in for NeoForge's ClientPacketDistributor: sends payloads from the client to the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Launcher;

/** Client to server sending. */
public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    /** Sends to the server, where the handler gets this client's server player. */
    public static void sendToServer(CustomPacketPayload... payloads) {
        ServerPlayer player = Launcher.player();
        if (player == null) {
            return;
        }
        for (CustomPacketPayload payload : payloads) {
            PayloadRegistrar.deliver(payload, true, player);
        }
    }
}
