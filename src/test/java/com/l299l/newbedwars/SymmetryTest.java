/*
 * Tests /bw setBuildSymmetry and /bw syncSymmetry on castle, with the admin standing at 1.5, 64,
 * 1.5. The first test sends each argument error and checks that none of them writes
 * symmetry/castle.yml. The second sets a quarter symmetry of size 4 and checks the saved file and
 * the terracotta marks. It then builds a chest and a team block in the south-east quarter, syncs,
 * and checks the turned copies and the team-block marks.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class SymmetryTest extends PluginTest {

    private StandInPlayer admin;

    @BeforeEach
    void setUpCastle() {
        admin = server.join("admin");
        setUpArena(admin, "castle");
        // Standing at x 1, z 1 puts the admin in the south-east quarter, which becomes the quarter
        // they build.
        admin.teleport(new Location(world, 1.5, 64, 1.5));
    }

    @Test
    void eachArgumentErrorHasItsMessage() {
        // Each call is wrong in one way: a missing middle word, the middle variant, an unknown
        // half type, a size that is not a number, and one argument too many.
        bw(admin, "setBuildSymmetry quarter");
        assertEquals("Usage: /bw setBuildSymmetry <quarter nomiddle|half nomiddle <mirror|central>> [size]", last(admin.messages()));
        bw(admin, "setBuildSymmetry quarter middle");
        assertEquals("Only 'quarter nomiddle' and 'half nomiddle' are available.", last(admin.messages()));
        bw(admin, "setBuildSymmetry half nomiddle diagonal");
        assertEquals("A half needs its type: mirror or central.", last(admin.messages()));
        bw(admin, "setBuildSymmetry quarter nomiddle big");
        assertEquals("The size must be a number from 1 to 1000.", last(admin.messages()));
        bw(admin, "setBuildSymmetry quarter nomiddle 4 5");
        assertEquals("Usage: /bw setBuildSymmetry <quarter nomiddle|half nomiddle <mirror|central>> [size]", last(admin.messages()));
        // None of the refused calls saves the symmetry file.
        assertTrue(!new File(plugin.getDataFolder(), "symmetry/castle.yml").exists());
    }

    @Test
    void theBuiltQuarterIsSetMarkedAndSyncedTurnedOverTheOthers() {
        // Before any symmetry is set, sync only replies with how to set one.
        bw(admin, "syncSymmetry");
        assertEquals("This arena has no build symmetry; set one with /bw setBuildSymmetry.", last(admin.messages()));

        bw(admin, "setBuildSymmetry quarter nomiddle 4");
        // With size 4 the quarter spans x 0 to 3 and z 0 to 3; the other three quarters, such as
        // the one at -4, -4, get terracotta at y 60, but the built quarter does not.
        assertEquals("You build the south-east quarter: x 0 to 3, z 0 to 3. The other parts are marked with terracotta at y 60.", last(admin.messages()));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "symmetry/castle.yml"));
        assertEquals("south-east", saved.getString("build-quarter"));
        assertEquals(4, saved.getInt("size"));
        assertEquals(Material.TERRACOTTA, world.getBlockAt(-4, 60, -4).getType());
        assertEquals(Material.AIR, world.getBlockAt(1, 60, 1).getType());

        // A chest facing east at 1, 64, 2 holding 3 diamonds shows that both the block data and
        // the container contents are copied.
        Block chest = world.getBlockAt(1, 64, 2);
        chest.setBlockData(Bukkit.createBlockData(Material.CHEST, "[facing=east]"));
        ((Container) chest.getState()).getInventory().setItem(0, new ItemStack(Material.DIAMOND, 3));
        ItemStack wool = new ItemStack(Material.WHITE_WOOL);
        ItemMeta meta = wool.getItemMeta();
        // The display name #1# makes the placed wool a team block of team 1.
        meta.setDisplayName("#1#");
        wool.setItemMeta(meta);
        admin.getInventory().setItemInMainHand(wool);
        admin.place(0, 64, 0);

        bw(admin, "syncSymmetry");
        // The second sync is refused while the first is still running; the 20 ticks let the first
        // one finish.
        bw(admin, "syncSymmetry");
        assertEquals("This arena's symmetry is being synced already.", last(admin.messages()));
        server.tick(20);
        // The 3 team blocks are the wool's copies in the three other quarters.
        assertTrue(last(admin.messages()).endsWith(" blocks and 3 team blocks copied."));

        // A quarter turn maps (x, z) to (-z - 1, x) and turns the facing clockwise.
        Block turned = world.getBlockAt(-3, 64, 1);
        // One quarter turn takes the chest at (1, 2) to (-2 - 1, 1) = (-3, 1) and turns its facing
        // from east to south; the diamonds come along.
        assertEquals("minecraft:chest[facing=south,type=single,waterlogged=false]", turned.getBlockData().getAsString());
        assertEquals(new ItemStack(Material.DIAMOND, 3), ((Container) turned.getState()).getInventory().getItem(0));
        // Three turns take (1, 2) through (-3, 1) and (-2, -3) to (2, -2), and turn the facing
        // from east through south and west to north.
        assertEquals("minecraft:chest[facing=north,type=single,waterlogged=false]", world.getBlockAt(2, 64, -2).getBlockData().getAsString());
        // The wool at (0, 0), turned twice, goes through (-1, 0) to (-1, -1).
        assertEquals(Material.WHITE_WOOL, world.getBlockAt(-1, 64, -1).getType());
        // Syncing clears the terracotta marks.
        assertEquals(Material.AIR, world.getBlockAt(-4, 60, -4).getType());

        // Marks are keyed by x,y,z, and each copy gets the next team number: (0, 0) is 1, its
        // first turn (-1, 0) is 2, then (-1, -1) is 3 and (0, -1) is 4.
        YamlConfiguration marks = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "teamblocks/castle.yml"));
        assertEquals(1, marks.getInt("blocks.0,64,0"));
        assertEquals(2, marks.getInt("blocks.-1,64,0"));
        assertEquals(3, marks.getInt("blocks.-1,64,-1"));
        assertEquals(4, marks.getInt("blocks.0,64,-1"));
    }
}
