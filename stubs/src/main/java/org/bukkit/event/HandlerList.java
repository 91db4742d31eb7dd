/* Stand-in of the Paper API for this project: unregisters listeners from the host's plugin manager. */
package org.bukkit.event;

import org.bukkit.Bukkit;
import standin.StandInPluginManager;

public class HandlerList {
    /** Drops every handler of the listener, for all events. */
    public static void unregisterAll(Listener listener) {
        ((StandInPluginManager) Bukkit.getPluginManager()).unregister(listener);
    }
}
