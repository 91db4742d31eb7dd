/*
 * A team's shop keeper position.
 */
package com.l299l.newbedwars.arena.shops;

import org.bukkit.Location;

/**
 * Holds only a location; Arena.getTeamShops collects these from the teams, skipping teams without
 * one.
 */
public class TeamShop {
    private final Location location;

    public TeamShop(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
