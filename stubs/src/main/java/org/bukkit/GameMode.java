/* Stand-in of the Paper API for this project: a player's game mode. */
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, SPECTATOR
}
