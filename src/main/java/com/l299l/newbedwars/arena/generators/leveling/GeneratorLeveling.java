/*
 * Names the generator leveling configuration an arena uses.
 */
package com.l299l.newbedwars.arena.generators.leveling;

public class GeneratorLeveling {
    private final String id;

    public GeneratorLeveling(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
