/*
 * The names of a round's phases, in the order the arena advances through them.
 */
package com.l299l.newbedwars.arena.phases;

import java.util.List;

public class GamePhases {
    private final List<String> phases;

    public GamePhases(List<String> phases) {
        this.phases = phases;
    }

    public List<String> getPhases() {
        return phases;
    }
}
