// Stand-in for FML's IModBusEvent: marks events that fire on a mod's own event bus.
package net.neoforged.fml.event;

/** Events of this type are posted on the mod bus, not the game bus. */
public interface IModBusEvent {
}
