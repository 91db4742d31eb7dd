/*
 * Covers buying from the shop GUI during a running round of castle between Alex and Bob. The join
 * order does not fix who lands in red, so the @BeforeEach method reads each team's single player
 * back. One test buys wood twice, the second time without enough gold; the other buys a snow golem
 * egg, uses it, and checks the golem's team tags and its removal when the round ends.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.GameStatus;
import com.l299l.newbedwars.arena.IArena;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Snowman;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ShopTest extends PluginTest {

    private IArena arena;
    private StandInPlayer red;
    private StandInPlayer blue;

    @BeforeEach
    void startCastle() {
        arena = readyArena("castle");
        startRound(arena, server.join("Alex"), server.join("Bob"));
        // Players are taken from the teams rather than from the join order, since team membership
        // decides who is red and who is blue.
        red = (StandInPlayer) arena.getTeam("red").getPlayers().get(0);
        blue = (StandInPlayer) arena.getTeam("blue").getPlayers().get(0);
    }

    /**
     * Sums the amounts over all stacks of the material, since a purchase may be spread over
     * several slots.
     */
    private static int count(StandInPlayer player, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents())
            if (item != null && item.getType() == material) count += item.getAmount();
        return count;
    }

    @Test
    void buyingWoodTakesThePriceAndGivesTheTeamWoodOrSaysWhatIsShort() {
        // Six gold pays for one Wood at 4 gold and leaves 2, which is too few for a second.
        red.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 6));
        bw(red, "shop");
        assertEquals(Material.OAK_PLANKS, red.getOpenInventory().getTopInventory().getItem(1).getType());
        assertTrue(red.click(1).isCancelled());
        // The slot shows oak planks, but red's team gets 16 crimson planks; the price of 4 is
        // taken from 6, leaving 2.
        assertEquals(16, count(red, Material.CRIMSON_PLANKS));
        assertEquals(2, count(red, Material.GOLD_INGOT));

        // The failed purchase names the price in a message and changes neither stack.
        red.click(1);
        assertEquals("You need 4 gold to buy Wood.", last(red.messages()));
        assertEquals(16, count(red, Material.CRIMSON_PLANKS));
        assertEquals(2, count(red, Material.GOLD_INGOT));
    }

    @Test
    void theBoughtSnowGolemSpawnsATeamGolemThatGoesWhenTheRoundStops() {
        // Five gold is enough for the egg at slot 0.
        red.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 5));
        bw(red, "shop");
        red.click(0);
        assertEquals(1, count(red, Material.SNOW_GOLEM_SPAWN_EGG));
        for (ItemStack item : red.getInventory().getContents())
            if (item != null && item.getType() == Material.SNOW_GOLEM_SPAWN_EGG) red.getInventory().setItemInMainHand(item);
        assertTrue(red.use().isCancelled());
        assertEquals(0, count(red, Material.SNOW_GOLEM_SPAWN_EGG));

        Snowman golem = (Snowman) world.getEntities().stream().filter(Snowman.class::isInstance).findFirst().orElseThrow();
        assertEquals("red Snow Golem", text(golem.customName()));
        // The golem is tagged castle:red, arena and team, under the plugin's snow_golem_team key.
        assertEquals("castle:red", golem.getPersistentDataContainer().get(new NamespacedKey(plugin, "snow_golem_team"), PersistentDataType.STRING));

        bw(blue, "leave");
        assertEquals(GameStatus.ending, arena.status());
        // Two ticks after the round ends, the golem is no longer valid, so it has been removed.
        server.tick(2);
        assertFalse(golem.isValid());
    }
}
