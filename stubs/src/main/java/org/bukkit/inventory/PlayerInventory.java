/* Stand-in of the Paper API for this project: a player's 36 storage slots (0-8 hotbar) and 4 armor slots (36 boots .. 39 helmet). */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.jetbrains.annotations.Nullable;

public interface PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet; null for empty. */
    @Nullable ItemStack[] getArmorContents();
    void setArmorContents(@Nullable ItemStack[] items);
    /** The held stack (slot 0), air when empty. */
    ItemStack getItemInMainHand();
    void setItemInMainHand(@Nullable ItemStack item);
    @Override
    HumanEntity getHolder();
}
