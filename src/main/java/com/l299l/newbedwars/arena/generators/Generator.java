/*
 * A resource generator placed in an arena: its type, location and current level.
 */
package com.l299l.newbedwars.arena.generators;

import org.bukkit.Location;

public class Generator {
    private final GeneratorType type;
    private final Location location;
    private int level = 1;

    public Generator(GeneratorType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public GeneratorType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
