// Stand-in for NeoForge's RegisterKeyMappingsEvent: mods add their key mappings to the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired once on the mod bus; a registered mapping receives key presses. */
public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /** Makes the mapping count presses of its key. */
    public void register(KeyMapping mapping) {
        KeyMapping.register(mapping);
    }
}
