/* Stand-in of the Paper API for this project: slots of item stacks. */
package org.bukkit.inventory;

import java.util.HashMap;
import org.jetbrains.annotations.Nullable;

public interface Inventory {
    /** The stack in the slot (changes to it change the inventory), null when empty. */
    @Nullable ItemStack getItem(int index);
    /** Stores a copy of the item; null or air empties the slot. */
    void setItem(int index, @Nullable ItemStack item);
    /** Merges into similar stacks up to their max stack size, then fills empty slots; returns the leftovers by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    /** Removes the amounts from similar stacks; returns what could not be removed by argument index. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
    boolean containsAtLeast(@Nullable ItemStack item, int amount);
    @Nullable InventoryHolder getHolder();
}
