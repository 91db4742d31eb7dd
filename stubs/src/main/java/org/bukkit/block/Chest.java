/* Stand-in of the Paper API for this project: the state of a chest or trapped chest. */
package org.bukkit.block;

public interface Chest extends Container {
}
