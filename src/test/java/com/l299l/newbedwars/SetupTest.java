/*
 * Takes an arena from /bw setup to a saved, enabled arena and then to a fresh start that loads it.
 * It checks that team colours are limited to the palette, with tab completion offering the palette
 * names, that enable is refused while a team lacks a spawn or bed, and that the saved file brings
 * back the world, colour, bed and spawn.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class SetupTest extends PluginTest {

    @Test
    void anArenaIsSetUpInPaletteColoursEnabledWhenReadySavedAndLoadedAgain() {
        StandInPlayer admin = server.join("admin");
        bw(admin, "setup castle");
        IArena arena = Arena.arenaByName.get("castle");
        assertSame(world, arena.getArenaWorld());
        assertTrue(arena.getPlayersOnSetup().contains(admin.getUniqueId()));

        bw(admin, "createTeam green black");
        // black is a real colour outside the palette and gets the list of allowed ones; nocolor is
        // no colour at all and gets the usage line instead; neither creates the team.
        assertEquals("That team colour is not allowed. Colours: red, blue, lime, yellow, cyan, white, pink, gray", last(admin.messages()));
        bw(admin, "createTeam green nocolor");
        assertTrue(last(admin.messages()).startsWith("Usage: /bw createTeam"));
        assertNull(arena.getTeam("green"));
        assertEquals(List.of("RED", "BLUE", "LIME", "YELLOW", "CYAN", "WHITE", "PINK", "GRAY"), server.tabComplete(admin, "bw createTeam green "));

        bw(admin, "createTeam red red");
        // With only red created and no spawn or bed set, enable lists what each team lacks and
        // leaves the arena disabled.
        bw(admin, "enable");
        assertFalse(arena.isEnabled());
        assertEquals("red: spawn missing, bed missing", last(admin.messages()));

        // setUpArena adds blue and sets both spawns and beds on the same castle object, so the
        // arena held above now passes enable.
        setUpArena(admin, "castle");
        bw(admin, "enable");
        assertTrue(arena.isEnabled());
        assertTrue(arena.getPlayersOnSetup().isEmpty());
        assertTrue(new File(plugin.getDataFolder(), "arenas/castle.json").exists());

        // start clears the static arena maps and starts a new server in the same folder, so castle
        // can only come back from arenas/castle.json.
        start();
        IArena loaded = Arena.arenaByName.get("castle");
        assertTrue(loaded.isEnabled());
        assertSame(world, loaded.getArenaWorld());
        Team red = loaded.getTeam("red");
        assertEquals(org.bukkit.ChatColor.RED, red.getColor());
        // The bed foot was placed at x -10 and blue's spawn at x 10, which are the coordinates
        // used by setUpArena.
        assertEquals(world.getBlockAt(-10, 64, 0), red.getTeamBed().getLocation().getBlock());
        assertEquals(world.getBlockAt(10, 64, 0), loaded.getTeam("blue").getTeamSpawn().getBlock());
    }
}
