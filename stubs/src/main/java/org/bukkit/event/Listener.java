/* Stand-in of the Paper API for this project: marks a class holding event handlers. */
package org.bukkit.event;

public interface Listener {
}
