/* Stand-in of the Paper API for this project: what a player sees: a top inventory above their own. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.jetbrains.annotations.Nullable;

public interface InventoryView {
    Inventory getTopInventory();
    HumanEntity getPlayer();
    String getTitle();
    /** The inventory a raw slot of the view belongs to, null outside. */
    @Nullable Inventory getInventory(int rawSlot);
    /** The slot within that inventory. */
    int convertSlot(int rawSlot);
}
