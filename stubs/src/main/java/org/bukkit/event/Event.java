/* Stand-in of the Paper API for this project: base of all events. */
package org.bukkit.event;

public abstract class Event {
}
