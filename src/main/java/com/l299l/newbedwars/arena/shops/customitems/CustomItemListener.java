/*
 * Runs a bought custom item's logic on a right-click, for the arena the player plays in. The
 * vanilla use of such an item is cancelled; when the logic reports success one item is used up.
 * Items whose logic is NONE are left to vanilla.
 */
package com.l299l.newbedwars.arena.shops.customitems;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class CustomItemListener implements Listener {

    private final CustomItemManager items;

    public CustomItemListener(CustomItemManager items) {
        this.items = items;
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        ItemStack stack = e.getItem();
        CustomItem item = items.itemOf(stack);
        if (item == null || item.logic().getType() == LogicType.NONE) {
            return;
        }
        e.setCancelled(true);
        IArena arena = Arena.ofPlayer(e.getPlayer());
        if (arena != null && item.logic().perform(e.getPlayer(), arena)) {
            stack.setAmount(stack.getAmount() - 1);
        }
    }
}
