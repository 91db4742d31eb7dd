/* Stand-in of the Paper API for this project: the sounds the project plays. */
package org.bukkit;

public enum Sound {
    ENTITY_SNOW_GOLEM_SHOOT, ENTITY_PLAYER_HURT
}
