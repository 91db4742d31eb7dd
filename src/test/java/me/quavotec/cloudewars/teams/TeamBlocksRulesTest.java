/*
 * Tests TeamBlocks, which maps a block material to its team variant from a team colour name and a
 * team-wood section. White stained, concrete and bed blocks take the team colour; oak blocks take
 * the team's configured wood, with log and wood names adapted for stem and hyphae woods and for
 * bamboo. teamMaterial gives null where there is no variant, while forTeam, keyed by ChatColor,
 * falls back to the material it was given.
 */
package me.quavotec.cloudewars.teams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.l299l.newbedwars.PluginTest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class TeamBlocksRulesTest extends PluginTest {

    private TeamBlocks teamBlocks() throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        // The key Lime is capitalised and blue names a wood that does not exist, so the lookups
        // below must ignore case and treat a bad wood as no wood.
        config.loadFromString("team-wood:\n  red: crimson\n  Lime: bamboo\n  yellow: birch\n  blue: nowood\n");
        return new TeamBlocks(plugin, config.getConfigurationSection("team-wood"));
    }

    @Test
    void whiteBlocksTakeTheColourAndOakBlocksTheTeamWood() throws Exception {
        TeamBlocks blocks = teamBlocks();
        assertEquals(Material.RED_STAINED_GLASS_PANE, blocks.teamMaterial(Material.WHITE_STAINED_GLASS_PANE, "red"));
        assertEquals(Material.LIGHT_BLUE_CONCRETE, blocks.teamMaterial(Material.WHITE_CONCRETE, "light_blue"));
        assertEquals(Material.BIRCH_STAIRS, blocks.teamMaterial(Material.OAK_STAIRS, "YELLOW"));
        assertEquals(Material.STRIPPED_BIRCH_LOG, blocks.teamMaterial(Material.STRIPPED_OAK_LOG, "yellow"));
        assertEquals(Material.CRIMSON_STEM, blocks.teamMaterial(Material.OAK_LOG, "red"));
        // Crimson has no log or wood blocks, so OAK_LOG maps to CRIMSON_STEM and oak wood to
        // hyphae; bamboo uses BAMBOO_BLOCK for both.
        assertEquals(Material.STRIPPED_CRIMSON_HYPHAE, blocks.teamMaterial(Material.STRIPPED_OAK_WOOD, "red"));
        assertEquals(Material.BAMBOO_BLOCK, blocks.teamMaterial(Material.OAK_LOG, "lime"));
        assertEquals(Material.STRIPPED_BAMBOO_BLOCK, blocks.teamMaterial(Material.STRIPPED_OAK_WOOD, "lime"));
    }

    @Test
    void signsBannersShulkerBoxesOtherBlocksAndColoursWithoutWoodHaveNoVariant() throws Exception {
        TeamBlocks blocks = teamBlocks();
        // Signs, banners and shulker boxes get no variant even though they come in oak or white
        // forms.
        assertNull(blocks.teamMaterial(Material.OAK_SIGN, "red"));
        assertNull(blocks.teamMaterial(Material.WHITE_BANNER, "red"));
        assertNull(blocks.teamMaterial(Material.WHITE_SHULKER_BOX, "red"));
        assertNull(blocks.teamMaterial(Material.STONE, "red"));
        // With its wood invalid, blue has no variant of oak planks.
        assertNull(blocks.teamMaterial(Material.OAK_PLANKS, "blue"));
        assertEquals(Material.OAK_PLANKS, blocks.forTeam(Material.OAK_PLANKS, ChatColor.DARK_BLUE));
        // GREEN reaches the Lime entry, so the ChatColor is matched to the dye name and the config
        // key regardless of case.
        assertEquals(Material.BAMBOO_PLANKS, blocks.forTeam(Material.OAK_PLANKS, ChatColor.GREEN));
        // Wool is not among the recoloured white blocks, so it stays white even for red.
        assertEquals(Material.WHITE_WOOL, blocks.forTeam(Material.WHITE_WOOL, ChatColor.RED));
    }

    @Test
    void teamDataKeepsTheBlockStates() throws Exception {
        TeamBlocks blocks = teamBlocks();
        // The expected string lists every state, so teamData must keep facing and half from the
        // oak stairs and leave shape and waterlogged at their defaults.
        assertEquals("minecraft:crimson_stairs[facing=east,half=top,shape=straight,waterlogged=false]",
                blocks.teamData(Bukkit.createBlockData(Material.OAK_STAIRS, "[facing=east,half=top]"), "red").getAsString());
        // coloredBed is static and recolours a white bed while keeping its facing and part.
        assertEquals("minecraft:blue_bed[facing=west,occupied=false,part=head]",
                TeamBlocks.coloredBed(Bukkit.createBlockData(Material.WHITE_BED, "[facing=west,part=head]"), "blue").getAsString());
    }
}
