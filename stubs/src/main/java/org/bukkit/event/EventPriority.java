/* Stand-in of the Paper API for this project: handler order, LOWEST runs first. */
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
