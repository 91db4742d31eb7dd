/*
 * Keeps the shop's custom items in order by name and sells them. It starts with the default Wood
 * item; CloudeWars adds its items at start. A bought item carries its custom item's name in its
 * persistent data, so itemOf knows it again when it is used.
 */
package com.l299l.newbedwars.arena.shops.customitems;

import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.OnBuyEvent;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.logics.NoneLogic;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.Nullable;

public class CustomItemManager {

    private final NamespacedKey itemKey;
    private final Map<String, CustomItem> items = new TreeMap<>();

    public CustomItemManager(JavaPlugin plugin) {
        this.itemKey = new NamespacedKey(plugin, "custom_item");
        createCustomItem("Wood", Material.OAK_PLANKS, 4, PriceType.GOLD, 16, new NoneLogic(), OnBuyEvent.GIVE_ITEM);
    }

    public void createCustomItem(String name, Material material, int price, PriceType priceType, int amount, CustomLogic logic, OnBuyEvent onBuy) {
        items.put(name, new CustomItem(name, material, price, priceType, amount, logic, onBuy));
    }

    public @Nullable CustomItem getCustomItem(String name) {
        return items.get(name);
    }

    public Collection<CustomItem> getCustomItems() {
        return items.values();
    }

    /** The custom item a bought item stack stands for, or null */
    public @Nullable CustomItem itemOf(@Nullable ItemStack stack) {
        ItemMeta meta = stack == null ? null : stack.getItemMeta();
        String name = meta == null ? null : meta.getPersistentDataContainer().get(itemKey, PersistentDataType.STRING);
        return name == null ? null : items.get(name);
    }

    /** Takes the price from the player's inventory and gives the item, or says what is short */
    public void buy(Player player, CustomItem item) {
        ItemStack price = new ItemStack(item.priceType().getMaterial(), item.price());
        if (!player.getInventory().containsAtLeast(price, item.price())) {
            player.sendMessage(ChatColor.RED + "You need " + item.price() + " " + item.priceType().getName() + " to buy " + item.name() + ".");
            return;
        }
        player.getInventory().removeItem(price);
        if (item.onBuy() == OnBuyEvent.GIVE_ITEM) {
            // Team blocks such as the Wood arrive in the buyer's team material.
            ItemStack bought = new ItemStack(CloudeWars.teamMaterial(player, item.material()), item.amount());
            ItemMeta meta = bought.getItemMeta();
            meta.getPersistentDataContainer().set(itemKey, PersistentDataType.STRING, item.name());
            bought.setItemMeta(meta);
            player.getInventory().addItem(bought);
        }
        player.sendMessage(ChatColor.GREEN + "You bought " + item.name() + ".");
    }
}
