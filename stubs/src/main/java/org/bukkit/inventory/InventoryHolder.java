/* Stand-in of the Paper API for this project: the owner of an inventory. */
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
