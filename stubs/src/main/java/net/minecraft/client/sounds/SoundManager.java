// Stand-in for Minecraft's SoundManager: plays a sound by printing it.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import standin.Out;

/** The client's speakers: each sound played is one {@code [sound] <id> v<volume> p<pitch>} line. */
public class SoundManager {
    /** Plays (prints) a sound. */
    public void play(SoundInstance sound) {
        Out.line("[sound] " + sound.getIdentifier() + " v" + String.valueOf(sound.getVolume())
                + " p" + String.valueOf(sound.getPitch()));
    }
}
