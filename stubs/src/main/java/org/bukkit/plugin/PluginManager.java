/* Stand-in of the Paper API for this project: registers listeners and fires events. */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every @EventHandler method (one Event parameter) of the listener. */
    void registerEvents(Listener listener, Plugin plugin);
    /** Calls the matching handlers of enabled plugins, LOWEST to MONITOR. */
    void callEvent(Event event);
}
