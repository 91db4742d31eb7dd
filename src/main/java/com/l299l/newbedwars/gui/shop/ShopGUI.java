/*
 * Builds the shop's chest view: one item per custom item, in the manager's order, showing its
 * material and name with its price in the lore. getItem turns a clicked slot back into its custom
 * item.
 */
package com.l299l.newbedwars.gui.shop;

import com.l299l.newbedwars.arena.shops.customitems.CustomItem;
import com.l299l.newbedwars.arena.shops.customitems.CustomItemManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ShopGUI implements InventoryHolder {

    private final Inventory inv;
    private final CustomItemManager items;
    private final List<CustomItem> slots;

    public ShopGUI(CustomItemManager items) {
        this.items = items;
        this.slots = new ArrayList<>(items.getCustomItems());
        // Rows of nine, as many as the items need.
        this.inv = Bukkit.createInventory(this, Math.max(1, (slots.size() + 8) / 9) * 9, ChatColor.DARK_GREEN + "Shop");
        for (int slot = 0; slot < slots.size(); slot++) {
            CustomItem item = slots.get(slot);
            ItemStack stack = new ItemStack(item.material(), item.amount());
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(ChatColor.AQUA + item.name());
            meta.setLore(List.of(ChatColor.GRAY + "Price: " + ChatColor.WHITE + item.price() + " " + item.priceType().getName()));
            stack.setItemMeta(meta);
            inv.setItem(slot, stack);
        }
    }

    /** The custom item at {@code slot}, or null */
    public CustomItem getItem(int slot) {
        return slot >= 0 && slot < slots.size() ? slots.get(slot) : null;
    }

    public CustomItemManager getItems() {
        return items;
    }

    @Override
    public @NotNull Inventory getInventory() { return inv; }
}
