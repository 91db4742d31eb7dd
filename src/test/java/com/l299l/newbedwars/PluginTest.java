/*
 * Base of the tests that run the plugin: each test starts a stand-in server in a temporary folder,
 * which loads the plugin named in plugin.yml, and acts through players as a server's users do.
 */
package com.l299l.newbedwars;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

public abstract class PluginTest {

    @TempDir
    protected File root;
    protected StandInServer server;
    protected NewBedwars plugin;
    protected World world;

    /** Lines put into the data folder's cloudewars.yml before the start; null keeps the bundled one */
    protected String config() {
        return null;
    }

    @BeforeEach
    void startServer() throws IOException {
        String config = config();
        if (config != null) {
            File file = new File(root, "plugins/NewBedwars/cloudewars.yml");
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        start();
    }

    protected void start() {
        Arena.arenaByName.clear();
        Arena.arenaByWorld.clear();
        server = StandInServer.start(root);
        world = Bukkit.getWorld("world");
        plugin = (NewBedwars) server.loadPlugin();
    }

    protected static String text(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    protected static List<String> messages(StandInPlayer player) {
        return player.messages().stream().map(PluginTest::text).toList();
    }

    protected static String last(List<Component> sent) {
        return sent.isEmpty() ? null : text(sent.get(sent.size() - 1));
    }

    protected static void bw(StandInPlayer player, String args) {
        player.performCommand("bw " + args);
    }

    /** Puts a bed of {@code material} with its foot at x, y, z and its head east of it */
    protected void bed(Material material, int x, int y, int z) {
        world.getBlockAt(x, y, z).setBlockData(Bukkit.createBlockData(material, "[facing=east,part=foot]"));
        world.getBlockAt(x + 1, y, z).setBlockData(Bukkit.createBlockData(material, "[facing=east,part=head]"));
    }

    /** Sets up arena {@code name} with teams red (spawn and bed at x -10) and blue (at x 10) through /bw; the admin stays in setup */
    protected IArena setUpArena(StandInPlayer admin, String name) {
        bw(admin, "setup " + name);
        bw(admin, "createTeam red red");
        bw(admin, "createTeam blue blue");
        for (String team : List.of("red", "blue")) {
            int x = team.equals("red") ? -10 : 10;
            bed(Material.WHITE_BED, x, 64, 0);
            admin.teleport(new Location(world, x + 0.5, 64, 0.5));
            bw(admin, "setSpawn " + team);
            bw(admin, "setBed " + team);
        }
        return Arena.arenaByName.get(name);
    }

    /** An enabled arena {@code name} with two teams, its admin gone */
    protected IArena readyArena(String name) {
        StandInPlayer admin = server.join("admin");
        IArena arena = setUpArena(admin, name);
        bw(admin, "enable");
        server.quit(admin);
        return arena;
    }

    /** Both players join {@code arena} and the waiting time runs out */
    protected void startRound(IArena arena, StandInPlayer... players) {
        for (StandInPlayer player : players)
            bw(player, "join " + arena.getArenaName());
        server.tick(arena.getWaitingTime() * 20 + 5);
    }
}
