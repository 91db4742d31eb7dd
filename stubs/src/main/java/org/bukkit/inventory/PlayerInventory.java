/* Stand-in of the Paper API for this project: a player's 36 storage slots (0-8 hotbar) and 4 armor slots (36 boots .. 39 helmet). */
package org.bukkit.inventory;

import org.jetbrains.annotations.Nullable;

public interface PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet; null for empty. */
    @Nullable ItemStack[] getArmorContents();
    void setArmorContents(@Nullable ItemStack[] items);
}
