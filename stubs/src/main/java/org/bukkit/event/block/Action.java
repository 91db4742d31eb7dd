/* Stand-in of the Paper API for this project: kinds of player interaction. */
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
