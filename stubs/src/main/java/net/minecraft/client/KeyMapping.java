// Stand-in for Minecraft's KeyMapping: a named key that counts its presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

/** A key binding; presses while no screen is open add clicks that the game or the mod consume. */
public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final String name;
    private final InputConstants.Type type;
    private final int key;
    private int clickCount;

    /** A mapping bound to one key by default. */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.type = type;
        this.key = key;
    }

    /** Takes one pending click; true if there was one. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** True if the key event is this mapping's key (used while a screen is open). */
    public boolean matches(KeyEvent event) {
        return type == InputConstants.Type.KEYSYM && event.key() == key;
    }

    /** The translation key of the mapping's name. */
    public String getName() {
        return name;
    }

    /** The bound key code. */
    public int getKey() {
        return key;
    }

    /** Adds the mapping to those that key presses reach (the game's own and RegisterKeyMappingsEvent's). */
    public static void register(KeyMapping mapping) {
        if (!REGISTERED.contains(mapping)) REGISTERED.add(mapping);
    }

    /** One press of a key with no screen open: a click on every registered mapping bound to it. */
    public static void click(int key) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    /** A controls-screen group of key mappings. */
    public static final class Category {
        /** The game's movement and hand keys. */
        public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
        /** The game's inventory keys. */
        public static final Category INVENTORY = new Category(Identifier.withDefaultNamespace("inventory"));

        private final Identifier id;

        /** A category named by an id; its label is key.category.&lt;ns&gt;.&lt;path&gt;. */
        public Category(Identifier id) {
            this.id = id;
        }

        /** The category's id. */
        public Identifier id() {
            return id;
        }
    }
}
