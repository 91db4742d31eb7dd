/*
 * Drives the setup inventories through clicks on arena castle, which the @BeforeEach method sets
 * up with two teams. One test picks a setup mode in the mode GUI and checks the arena, the message
 * and the info GUI it changes. The other pages through the arena info GUI, opens one team's
 * details and returns.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.setup.Setup;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoGUI;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoTeamGUI;
import com.l299l.newbedwars.gui.configuration.setup.guis.BasicConfigurationGUI;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryView;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class SetupGuiTest extends PluginTest {

    private StandInPlayer admin;
    private IArena arena;

    @BeforeEach
    void setUpCastle() {
        admin = server.join("admin");
        arena = setUpArena(admin, "castle");
    }

    @Test
    void aClickInTheSetupModeGuiChangesTheMode() {
        bw(admin, "setupMode");
        assertInstanceOf(BasicConfigurationGUI.class, admin.getOpenInventory().getTopInventory().getHolder());
        // Slot 15 chooses advanced setup; the click is cancelled, so the item stays in the GUI.
        assertTrue(admin.click(15).isCancelled());
        assertEquals(Setup.ADVANCED_SETUP, arena.getSetupMode());
        assertEquals("Setup mode of castle: ADVANCED_SETUP", last(admin.messages()));
        bw(admin, "arenaInfo");
        // Once the mode is advanced, slot 49 of the info GUI holds a hopper.
        assertEquals(Material.HOPPER, admin.getOpenInventory().getTopInventory().getItem(49).getType());
    }

    @Test
    void theArenaInfoGuiPagesOpensTeamDetailsAndComesBack() {
        // Eight more teams make ten in all, which spreads the info GUI over two pages.
        for (int team = 0; team < 8; team++)
            bw(admin, "createTeam t" + team + " red");
        bw(admin, "arenaInfo");
        InventoryView view = admin.getOpenInventory();
        assertTrue(view.getTitle().endsWith("Arena Setup Info (Page 1/2)"));
        // Slot 35 turns to the next page, and slot 18 of page 2 opens the details of team t6.
        admin.click(35);
        assertTrue(admin.getOpenInventory().getTitle().endsWith("(Page 2/2)"));
        admin.click(18);
        ArenaInfoTeamGUI details = assertInstanceOf(ArenaInfoTeamGUI.class, admin.getOpenInventory().getTopInventory().getHolder());
        assertEquals("t6", details.getTeam().getName());
        // Slot 22 of the details GUI goes back to the info GUI, which reopens at page 0 rather
        // than at the page it was left from.
        admin.click(22);
        ArenaInfoGUI info = assertInstanceOf(ArenaInfoGUI.class, admin.getOpenInventory().getTopInventory().getHolder());
        assertEquals(0, info.getPage());
    }
}
