/* Stand-in of the Paper API for this project: an event that can be cancelled. */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
