// Stand-in for Architectury API's EventBuses, not Architectury's code: keeps each mod's event bus by mod id.
package dev.architectury.platform.forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new HashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        // A repeated mod id overwrites here; Architectury throws instead.
        BUSES.put(modId, bus);
    }
}
