package com.example.runewright.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * UI feedback sounds for Runewright menus.
 */
public final class RunewrightSounds {

    /** Ordinary UI command and menu opening. */
    private static final float CLICK_VOLUME = 0.55f;

    /** Positive confirmation. */
    private static final float CONFIRM_VOLUME = 0.5f;

    /** Navigating back. */
    private static final float BACK_VOLUME = 0.6f;

    private RunewrightSounds() {}

    /** A plain command inside a menu. */
    public static void buttonClick() {
        play(SoundEvents.NOTE_BLOCK_PLING, 1.0f, CLICK_VOLUME);
    }

    /** Positive confirmation. */
    public static void buttonConfirm() {
        play(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.0f, CONFIRM_VOLUME);
    }

    /** Leaving a dialog or submenu, dismiss/cancel, going back. */
    public static void buttonBack() {
        // The low 0.55 pitch sets going back apart from forward clicks.
        play(SoundEvents.NOTE_BLOCK_BASS, 0.55f, BACK_VOLUME);
    }

    /** A menu opening; higher pitched than a plain click. */
    public static void menuOpen() {
        // Same sound as buttonClick, but at 1.5 pitch for a higher tone.
        play(SoundEvents.NOTE_BLOCK_PLING, 1.5f, CLICK_VOLUME);
    }

    /**
     * Unwraps SoundEvents constants held as Holders so both kinds share one play path.
     */
    private static void play(Holder<SoundEvent> sound, float pitch, float volume) {
        play(sound.value(), pitch, volume);
    }

    private static void play(SoundEvent sound, float pitch, float volume) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.getSoundManager() == null) return;
        // UI sounds are not positioned in the world, so volume does not depend on where the player
        // stands.
        mc.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }
}
