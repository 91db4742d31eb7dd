/*
 * Handles clicks in the shop: a click on an item buys it. Every click in the shop is cancelled.
 */
package com.l299l.newbedwars.gui.shop;

import com.l299l.newbedwars.arena.shops.customitems.CustomItem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ShopGUISettings implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null || !(e.getClickedInventory().getHolder() instanceof ShopGUI gui)) {
            return;
        }
        e.setCancelled(true);
        CustomItem item = gui.getItem(e.getSlot());
        if (item != null) {
            gui.getItems().buy((Player) e.getWhoClicked(), item);
        }
    }
}
