/*
 * Wires the runewright payloads to their codecs and handlers at startup, and wraps the NeoForge
 * distributors used to send them. registerPayloads gives seven client-to-server packets handlers
 * that call each packet's static handle method. It gives two server-to-client packets handlers
 * that pass the payload to RunewrightClientEvents. sendPreviewSync builds a PreviewSyncPacket from
 * selection data and routes it through sendToPlayer.
 */
package com.example.runewright.network;

import com.example.runewright.client.RunewrightClientEvents;
import com.example.runewright.selection.PlayerSelectionData;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Network registry. Version-stamped payload registration plus send helpers.
 * Every payload goes through playToServer/playToClient so directions and
 * stream codecs are fixed at registration time.
 */
public final class ModNetwork {
    /** Bump on any wire-incompatible change. */
    public static final String PROTOCOL_VERSION = "1";

    /**
     * Each packet's TYPE builds its id here, so all ids share one namespace; for example,
     * "build_request" becomes runewright:build_request.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("runewright", path);
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The registrar is tied to PROTOCOL_VERSION, which NeoForge compares between client and
        // server, so peers with different values cannot use these payloads together.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // --- Client -> server: selection ---
        registrar.playToServer(
                OpenSelectionMenuPacket.TYPE,
                OpenSelectionMenuPacket.STREAM_CODEC,
                (payload, ctx) -> OpenSelectionMenuPacket.handle(payload, ctx));
        registrar.playToServer(
                OpenWandMenuPacket.TYPE,
                OpenWandMenuPacket.STREAM_CODEC,
                (payload, ctx) -> OpenWandMenuPacket.handle(payload, ctx));
        registrar.playToServer(
                ConfirmBlocksRequestPacket.TYPE,
                ConfirmBlocksRequestPacket.STREAM_CODEC,
                (payload, ctx) -> ConfirmBlocksRequestPacket.handle(payload, ctx));
        registrar.playToServer(
                SelectPositionPacket.TYPE,
                SelectPositionPacket.STREAM_CODEC,
                (payload, ctx) -> SelectPositionPacket.handle(payload, ctx));
        registrar.playToServer(
                CancelPreviewPacket.TYPE,
                CancelPreviewPacket.STREAM_CODEC,
                (payload, ctx) -> CancelPreviewPacket.handle(payload, ctx));
        registrar.playToServer(
                ChangeActiveBlockPacket.TYPE,
                ChangeActiveBlockPacket.STREAM_CODEC,
                (payload, ctx) -> ChangeActiveBlockPacket.handle(payload, ctx));
        registrar.playToServer(
                BuildRequestPacket.TYPE,
                BuildRequestPacket.STREAM_CODEC,
                (payload, ctx) -> BuildRequestPacket.handle(payload, ctx));

        // --- Server -> client: preview sync + build result ---
        registrar.playToClient(
                PreviewSyncPacket.TYPE,
                PreviewSyncPacket.STREAM_CODEC,
                (payload, ctx) -> RunewrightClientEvents.handlePreviewSync(payload));
        // Client-bound handlers ignore the context and hand only the payload to
        // RunewrightClientEvents.
        registrar.playToClient(
                BuildResultPacket.TYPE,
                BuildResultPacket.STREAM_CODEC,
                (payload, ctx) -> RunewrightClientEvents.handleBuildResult(payload));
    }

    /** Send a client -> server payload. */
    public static void sendToServer(CustomPacketPayload payload) {
        // ClientPacketDistributor lives in NeoForge's client package, so this helper is meant to
        // be called only from client-side code.
        ClientPacketDistributor.sendToServer(payload);
    }

    /** Send a payload to one player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    /** Push the current preview state to a player. */
    public static void sendPreviewSync(ServerPlayer player, PlayerSelectionData data) {
        // This is sent even when of() yields an absent packet, which tells the client there is
        // nothing to render.
        sendToPlayer(player, PreviewSyncPacket.of(data));
    }

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private ModNetwork() {}
}
