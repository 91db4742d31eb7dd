/*
 * Handles clicks in the setup-mode GUI: a click on a mode sets it on the arena with changeSetup
 * and tells the player. Every click in the GUI is cancelled.
 */
package com.l299l.newbedwars.gui.configuration.setup.settings;

import com.l299l.newbedwars.arena.setup.Setup;
import com.l299l.newbedwars.gui.configuration.setup.guis.BasicConfigurationGUI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class BasicConfigurationGUISettings implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null || !(e.getClickedInventory().getHolder() instanceof BasicConfigurationGUI gui)) {
            return;
        }
        e.setCancelled(true);
        Setup setup = gui.getSetup(e.getSlot());
        if (setup == null || gui.getArena() == null) {
            return;
        }
        Player p = (Player) e.getWhoClicked();
        gui.getArena().changeSetup(setup);
        p.closeInventory();
        p.sendMessage(ChatColor.GREEN + "Setup mode of " + gui.getArena().getArenaName() + ": " + setup.name());
    }
}
