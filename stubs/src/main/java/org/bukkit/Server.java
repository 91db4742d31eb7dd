/* Stand-in of the Paper API for this project: the server the plugin runs in. */
package org.bukkit;

import java.util.UUID;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.Nullable;

/**
 * Declares only a few of the calls that Bukkit's Server offers.
 */
public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    Messenger getMessenger();
    @Nullable World getWorld(String name);
    @Nullable Player getPlayer(UUID id);
    @Nullable PluginCommand getPluginCommand(String name);
    Inventory createInventory(@Nullable InventoryHolder owner, int size, String title);
    BlockData createBlockData(Material material, @Nullable String data);
}
