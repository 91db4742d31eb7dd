/*
 * The block a team's bed stands on or in.
 */
package com.l299l.newbedwars.arena.team;

import org.bukkit.Location;

public class TeamBed {
    private final Location location;

    public TeamBed(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
