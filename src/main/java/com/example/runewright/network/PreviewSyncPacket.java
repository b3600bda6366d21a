/*
 * Snapshots a player's selection preview on the server and mirrors it to the client. The of method
 * picks one of three shapes: absent, first corner only, or both corners with the block list,
 * active index and selection id. The write method emits nested flags, so each shape sends only the
 * fields it has. The read method walks the same flags in the same order, filling skipped fields
 * with null, an empty list and zeros.
 */
package com.example.runewright.network;

import com.example.runewright.config.RunewrightConfig;
import com.example.runewright.selection.PlayerSelectionData;
import com.example.runewright.selection.SelectedBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.level.block.Block;

/**
 * Server -> client sync of the current preview state. Carries a presence
 * flag: absent means the client renders nothing. Positions, blocks, active
 * index and selection id are only written once both positions are set.
 */
public record PreviewSyncPacket(
        boolean present,
        BlockPos pos1,
        BlockPos pos2,
        List<Block> blocks,
        int activeIndex,
        int selectionId) implements CustomPacketPayload {

    public static final Type<PreviewSyncPacket> TYPE = new Type<>(ModNetwork.id("preview_sync"));

    /** Hard bound on untrusted-length list decode (payload abuse guard). */
    private static final int MAX_BLOCKS = 45;

    public static final StreamCodec<FriendlyByteBuf, PreviewSyncPacket> STREAM_CODEC =
            StreamCodec.of(PreviewSyncPacket::write, PreviewSyncPacket::read);

    private static void write(FriendlyByteBuf buf, PreviewSyncPacket p) {
        // A present value of true requires a non-null pos1, because writeBlockPos is called on it
        // unconditionally; of() only sets present when pos1 exists.
        buf.writeBoolean(p.present);
        if (p.present) {
            buf.writeBlockPos(p.pos1);
            boolean hasPos2 = p.pos2 != null;
            buf.writeBoolean(hasPos2);
            if (hasPos2) {
                buf.writeBlockPos(p.pos2);
                // The list is written as a VarInt count followed by each block's numeric registry
                // id, so it relies on client and server agreeing on block registry ids.
                buf.writeCollection(p.blocks,
                        (b, block) -> b.writeById(BuiltInRegistries.BLOCK::getId, block));
                buf.writeVarInt(p.activeIndex);
                buf.writeVarInt(p.selectionId);
            }
        }
    }

    private static PreviewSyncPacket read(FriendlyByteBuf buf) {
        boolean present = buf.readBoolean();
        if (!present) {
            return new PreviewSyncPacket(false, null, null, List.of(), 0, 0);
        }
        BlockPos pos1 = buf.readBlockPos();
        boolean hasPos2 = buf.readBoolean();
        if (!hasPos2) {
            return new PreviewSyncPacket(true, pos1, null, List.of(), 0, 0);
        }
        BlockPos pos2 = buf.readBlockPos();
        int count = buf.readVarInt();
        // The capacity is clamped to the range 0 to MAX_BLOCKS, so a negative or huge count cannot
        // size the allocation; a count of -3 gives capacity 0, and the loop runs zero times.
        List<Block> blocks = new ArrayList<>(Math.min(Math.max(count, 0), MAX_BLOCKS));
        // Every one of the count ids is read even after the list is full, so activeIndex and
        // selectionId come from the right offset. With a count of 60, all 60 ids are consumed, but
        // at most 45 blocks are kept.
        for (int i = 0; i < count; i++) {
            Block block = buf.readById(BuiltInRegistries.BLOCK::byId);
            // Filter unknown ids and bound decode to the hard limit.
            if (block != null && blocks.size() < MAX_BLOCKS) {
                blocks.add(block);
            }
        }
        int activeIndex = buf.readVarInt();
        int selectionId = buf.readVarInt();
        return new PreviewSyncPacket(true, pos1, pos2, blocks, activeIndex, selectionId);
    }

    /** Snapshot the player's preview state as a sync packet; absent while the preview is off. */
    public static PreviewSyncPacket of(PlayerSelectionData data) {
        // effectivePreview receives the HOLOGRAM_PREVIEW config value, and its result decides
        // whether anything is sent as present.
        if (data.pos1() == null || !data.effectivePreview(RunewrightConfig.HOLOGRAM_PREVIEW.get())) {
            return new PreviewSyncPacket(false, null, null, List.of(), 0, 0);
        }
        if (data.pos2() == null) {
            return new PreviewSyncPacket(true, data.pos1(), null, List.of(), 0, 0);
        }
        // Only the Block of each SelectedBlock is sent, in selection order, and toList gives an
        // unmodifiable list.
        List<Block> blocks = data.selectedBlocks().stream().map(SelectedBlock::block).toList();
        return new PreviewSyncPacket(true, data.pos1(), data.pos2(), blocks,
                data.activeBlockIndex(), data.selectionId());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
