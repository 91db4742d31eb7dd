/*
 * A team's upgrades keeper position.
 */
package com.l299l.newbedwars.arena.shops;

import org.bukkit.Location;

/**
 * Holds only a location; Arena.getTeamUpgrades collects these from the teams, skipping teams
 * without one.
 */
public class TeamUpgrades {
    private final Location location;

    public TeamUpgrades(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
