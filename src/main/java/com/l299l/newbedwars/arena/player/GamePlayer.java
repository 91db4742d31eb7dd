/*
 * A player counted in an arena, with the team they play in (null before the round starts).
 */
package com.l299l.newbedwars.arena.player;

import com.l299l.newbedwars.arena.team.Team;

public class GamePlayer {
    private final Team team;

    public GamePlayer(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }
}
