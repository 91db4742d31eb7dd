/* Stand-in of the Paper API for this project: a human with an inventory and a game mode. */
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    @Override
    PlayerInventory getInventory();
    @Nullable InventoryView openInventory(Inventory inventory);
    /** The open view, or the player's own inventory view when nothing is open. */
    InventoryView getOpenInventory();
    void closeInventory();
    GameMode getGameMode();
    void setGameMode(GameMode mode);
    /** The item on the cursor, air when empty. */
    ItemStack getItemOnCursor();
}
