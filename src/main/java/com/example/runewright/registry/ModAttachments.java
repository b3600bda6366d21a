/*
 * Registers one data attachment that carries a PlayerSelectionData for each holder.
 */
package com.example.runewright.registry;

import com.example.runewright.selection.PlayerSelectionData;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "runewright");

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerSelectionData>> SELECTION =
            ATTACHMENTS.register("selection", () -> AttachmentType.builder(PlayerSelectionData::new).build());

    private ModAttachments() {}
}
