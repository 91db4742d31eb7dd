/*
 * Runs one round of castle from start to end with random-team-colors on: two joins start the
 * countdown, the round begins when it ends, one player leaving gives the other team the win, and
 * the arena returns to waiting. Along the way it checks that each team gets a distinct palette
 * colour, with beds and armour trims in that colour, and that a trim command works both before and
 * during the round. It ends by showing that /bw setup restores the team colours and blocks joins
 * until the arena is enabled again.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.GameStatus;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class RoundTest extends PluginTest {

    @Override
    protected String config() {
        // Random colours mean the round colours may differ from the red and blue the teams were
        // created with.
        return "random-team-colors: true\n";
    }

    @Test
    void aRoundRunsFromTwoJoinsThroughTheStartToTheWin() {
        IArena arena = readyArena("castle");
        StandInPlayer alex = server.join("Alex");
        StandInPlayer bob = server.join("Bob");
        // The trim is chosen before joining and is checked later on the handed-out chestplate, so
        // the choice must be kept until the armour is given.
        bw(alex, "trim chestplate sentry");
        bw(alex, "join castle");
        // One player is not enough to start; the second join moves the arena to starting.
        assertEquals(GameStatus.waiting, arena.status());
        bw(bob, "join castle");
        assertEquals(GameStatus.starting, arena.status());
        // At 20 ticks short of the waiting time the countdown is still running; 25 more ticks pass
        // its end by 5.
        server.tick(arena.getWaitingTime() * 20 - 20);
        assertEquals(GameStatus.starting, arena.status());
        server.tick(25);
        assertEquals(GameStatus.playing, arena.status());

        // Each team got a player, a different palette colour and its bed in that colour.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("cloudewars.yml"), StandardCharsets.UTF_8));
        Team red = arena.getTeam("red");
        Team blue = arena.getTeam("blue");
        assertNotEquals(red.getColor(), blue.getColor());
        for (Team team : List.of(red, blue)) {
            assertEquals(1, team.getPlayers().size());
            // colorName gives the palette name of the round colour, or null for a colour outside
            // the palette; the same name picks the bed material and the trims.materials entry
            // below.
            String color = CloudeWars.colorName(team.getColor());
            assertNotNull(color);
            assertEquals(Material.matchMaterial(color + "_BED"), team.getTeamBed().getLocation().getBlock().getType());
            // The bed's foot is at the stored bed location and its head one block east, as
            // PluginTest.bed places it, so both halves must be recoloured.
            assertEquals(Material.matchMaterial(color + "_BED"), team.getTeamBed().getLocation().getBlock().getRelative(1, 0, 0).getType());
            Player player = team.getPlayers().get(0);
            assertEquals(team.getTeamSpawn(), player.getLocation());
            // The team armor carries the trim material of the round colour.
            ItemStack chestplate = player.getInventory().getArmorContents()[2];
            assertEquals(Material.LEATHER_CHESTPLATE, chestplate.getType());
            ArmorTrim trim = ((ArmorMeta) chestplate.getItemMeta()).getTrim();
            // Only Alex chose a trim; its material is read from the bundled config's
            // trims.materials entry for the colour, so the test follows that file.
            if (player == alex) {
                assertEquals("sentry", trim.getPattern().getKey().getKey());
                assertEquals(config.getString("trims.materials." + color), trim.getMaterial().getKey().getKey());
            }
        }

        // A trim chosen in the round goes onto the worn armor at once.
        bw(alex, "trim helmet dune");
        assertEquals("dune", ((ArmorMeta) alex.getInventory().getArmorContents()[3].getItemMeta()).getTrim().getPattern().getKey().getKey());

        // With Alex gone, Bob's team is the only one left, so the round ends at once; the winner
        // is read from Bob's team because the names were randomised.
        bw(alex, "leave");
        assertEquals(GameStatus.ending, arena.status());
        Team winner = arena.getTeam(bob);
        assertTrue(messages(bob).contains("Team " + winner.getDisplayName() + " wins!"));
        // The 100 ticks let the ending phase finish, which empties the arena and puts it back to
        // waiting.
        server.tick(100);
        assertEquals(GameStatus.waiting, arena.status());
        assertTrue(arena.getPlayers().isEmpty());

        // A setup takes the arena out of play until it is enabled again.
        StandInPlayer admin = server.join("admin");
        bw(admin, "setup castle");
        // Entering setup restores the colour and name the team was created with, which the random
        // round colours had replaced.
        assertEquals(ChatColor.RED, red.getColor());
        assertEquals("red", red.getDisplayName());
        // While in setup the arena refuses joins; after enable the same command succeeds.
        bw(alex, "join castle");
        assertFalse(arena.isPlayerInArena(alex));
        bw(admin, "enable");
        bw(alex, "join castle");
        assertTrue(arena.isPlayerInArena(alex));
    }
}
