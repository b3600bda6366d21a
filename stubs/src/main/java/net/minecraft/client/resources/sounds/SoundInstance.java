// Stand-in for Minecraft's SoundInstance: one sound to be played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

/** A sound to play: its id, volume and pitch. */
public interface SoundInstance {
    /** The sound event's id. */
    Identifier getIdentifier();

    /** Volume, 1 is full. */
    float getVolume();

    /** Pitch, 1 is normal. */
    float getPitch();
}
