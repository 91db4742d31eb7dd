/* Stand-in of the Paper API for this project: the state of a block holding an inventory. */
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Container extends BlockState, InventoryHolder {
}
