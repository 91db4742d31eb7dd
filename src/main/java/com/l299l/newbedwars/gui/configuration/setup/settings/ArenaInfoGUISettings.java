/*
 * Handles clicks in the two arena-info setup menus, telling them apart by the inventory holder. A
 * click in the arena menu opens that team's detail menu or turns the page. A click in the team
 * menu always returns to the arena menu. Every click in either menu is cancelled, even when
 * handling it throws.
 */
package com.l299l.newbedwars.gui.configuration.setup.settings;

import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoGUI;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoTeamGUI;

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
                    // Slot 35 is the page button: above page zero it always steps back one page,
                    // and on page zero it steps forward only when a second page exists.
                    if (e.getSlot() == 35){
                        if (gui.getPage() > 0) {
                            p.openInventory(new ArenaInfoGUI(gui.getArena(), gui.getPage() - 1).getInventory());
                        } else if (gui.getPage() < gui.getTotalPages() - 1){
                            p.openInventory(new ArenaInfoGUI(gui.getArena(), gui.getPage() + 1).getInventory());
                        }
                    }
                }
            } else if (e.getClickedInventory().getHolder() instanceof ArenaInfoTeamGUI gui){
                e.setCancelled(true);
                p.openInventory(new ArenaInfoGUI(gui.getArena()).getInventory());
            }
        } catch (Exception exception){
            e.setCancelled(true);
        }
    }

}
