// Stand-in for Forge's IEventBus, not Forge's code: the mod's bus, handed on by the mod; the host fires its events.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
