// Stand-in for Minecraft's client: the one integrated client, holding the player's view of the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.HitResult;

/** The client. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The logged-in player's client side, or null. */
    public LocalPlayer player;
    /** The client's view of the player's level, or null. */
    public ClientLevel level;
    /** What the crosshair targets, or null. */
    public HitResult hitResult;
    /** Sends the player's container actions to the server, or null. */
    public MultiPlayerGameMode gameMode;
    /** Key mappings of the game itself. */
    public final Options options = new Options();
    /** Holds the open screen. */
    public final Gui gui = new Gui(this);
    /** The text measurer. */
    public final Font font = new Font();

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();

    private Minecraft() {}

    /** The client. */
    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Plays UI sounds (prints them). */
    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Holds the block models. */
    public ModelManager getModelManager() {
        return modelManager;
    }

    /** Block tint colours (none in the stand-in). */
    public BlockColors getBlockColors() {
        return blockColors;
    }

    /** The window: GUI size and held keys. */
    public Window getWindow() {
        return window;
    }
}
