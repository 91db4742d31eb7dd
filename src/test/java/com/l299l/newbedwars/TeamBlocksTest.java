/*
 * Checks team blocks. A block placed in setup from an item whose display name holds #n# is
 * recorded in teamblocks/castle.yml by its position, and breaking it removes the record. When a
 * round starts, each recorded block takes team n's variant. Team numbers out of range and
 * materials without a team variant are refused with a message, and items without a marker place
 * ordinary blocks.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.IArena;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class TeamBlocksTest extends PluginTest {

    /**
     * Places the material from the main hand with the given display name at x, 64, 5, so the
     * placed blocks differ only in x.
     */
    private static void place(StandInPlayer player, Material material, String name, int x) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        player.getInventory().setItemInMainHand(item);
        player.place(x, 64, 5);
    }

    /**
     * Reads the saved marks back as a map from position key to team number, loading the file again
     * on each call so it shows what was last written.
     */
    private Map<String, Integer> marks() {
        ConfigurationSection blocks = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "teamblocks/castle.yml"))
                .getConfigurationSection("blocks");
        return blocks.getKeys(false).stream().collect(Collectors.toMap(key -> key, blocks::getInt));
    }

    @Test
    void blocksPlacedWithTeamItemsAreMarkedUnmarkedOnBreakAndRecolouredAtStart() {
        StandInPlayer admin = server.join("admin");
        IArena arena = setUpArena(admin, "castle");
        CloudeWars.reload(plugin);
        place(admin, Material.WHITE_WOOL, "#1# Wool", 0);
        // The action bar confirms the mark; text after #1# in the name does not stop it.
        assertEquals(List.of("Team block of team 1"), admin.actionBars().stream().map(PluginTest::text).toList());
        place(admin, Material.OAK_PLANKS, "#2#", 1);
        place(admin, Material.OAK_PLANKS, "#2#", 2);
        place(admin, Material.WHITE_WOOL, "#9#", 3);
        // Team numbers run from 1 to 8, so 9 is refused and left unmarked.
        assertEquals("There is no team 9; team numbers go from 1 to 8.", last(admin.messages()));
        place(admin, Material.STONE, "#1#", 4);
        assertEquals("This block has no team variant; use white or oak blocks.", last(admin.messages()));
        // A name without #n# places ordinary wool with no mark, and it stays white when the round
        // starts.
        place(admin, Material.WHITE_WOOL, "Wool", 5);
        assertEquals(Map.of("0,64,5", 1, "1,64,5", 2, "2,64,5", 2), marks());

        assertTrue(admin.breakBlock(world.getBlockAt(2, 64, 5)));
        assertEquals("Team block of team 2 removed", last(admin.actionBars()));
        assertEquals(Map.of("0,64,5", 1, "1,64,5", 2), marks());
        // A bed marked for team 1 is placed after the break, and the round later turns both of its
        // halves red.
        place(admin, Material.WHITE_BED, "#1# Bed", 6);

        bw(admin, "enable");
        server.quit(admin);
        startRound(arena, server.join("Alex"), server.join("Bob"));
        // Team 1's white wool turns red and team 2's oak planks turn warped, while the unmarked
        // wool at x 5 stays white.
        assertEquals(Material.RED_WOOL, world.getBlockAt(0, 64, 5).getType());
        assertEquals(Material.WARPED_PLANKS, world.getBlockAt(1, 64, 5).getType());
        assertEquals(Material.WHITE_WOOL, world.getBlockAt(5, 64, 5).getType());
        // The bed at x 6 has its foot at z 5 and its head to the north at z 4, and both halves
        // become red beds.
        assertEquals("minecraft:red_bed[facing=north,occupied=false,part=head]", world.getBlockAt(6, 64, 4).getBlockData().getAsString());
        assertEquals(Material.RED_BED, world.getBlockAt(6, 64, 5).getType());
    }
}
