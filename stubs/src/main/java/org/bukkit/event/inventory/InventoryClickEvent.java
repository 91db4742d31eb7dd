/* Stand-in of the Paper API for this project: a player clicked a slot of an open inventory view. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.jetbrains.annotations.Nullable;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;
    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }
    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }
    /** The slot number within the clicked inventory. */
    public int getSlot() {
        return view.convertSlot(rawSlot);
    }
    /** Null when the click was outside both inventories. */
    public @Nullable Inventory getClickedInventory() {
        return view.getInventory(rawSlot);
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
