/*
 * Handles clicks in the two arena-info setup menus, telling them apart by the inventory holder. A
 * click in the arena menu opens that team's detail menu or turns the page. A click in the team
 * menu always returns to the arena menu. Every click in either menu is cancelled, even when
 * handling it throws, and the error is logged.
 */
package com.l299l.newbedwars.gui.configuration.setup.settings;

import com.l299l.newbedwars.NewBedwars;
import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoGUI;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoTeamGUI;

import java.util.logging.Level;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ArenaInfoGUISettings implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e){
        if (e.getClickedInventory() == null){
            return;
        }

        Player p = (Player)e.getWhoClicked();

        try {
            if (e.getClickedInventory().getHolder() instanceof ArenaInfoGUI gui){
                e.setCancelled(true);
                Team team = gui.getTeam(e.getSlot());
                if (team != null) p.openInventory(new ArenaInfoTeamGUI(gui.getArena(), team).getInventory());
                else {
                    // Slot 27 steps back one page above page zero, and slot 35 steps forward one
                    // page while a later page exists.
                    if (e.getSlot() == 27 && gui.getPage() > 0){
                        p.openInventory(new ArenaInfoGUI(gui.getArena(), gui.getPage() - 1).getInventory());
                    } else if (e.getSlot() == 35 && gui.getPage() < gui.getTotalPages() - 1){
                        p.openInventory(new ArenaInfoGUI(gui.getArena(), gui.getPage() + 1).getInventory());
                    }
                }
            } else if (e.getClickedInventory().getHolder() instanceof ArenaInfoTeamGUI gui){
                e.setCancelled(true);
                p.openInventory(new ArenaInfoGUI(gui.getArena()).getInventory());
            }
        } catch (Exception exception){
            e.setCancelled(true);
            NewBedwars.plugin.getLogger().log(Level.WARNING, "Could not handle a click in the arena info menu", exception);
        }
    }

}
