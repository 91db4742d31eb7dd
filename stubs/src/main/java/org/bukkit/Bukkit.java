/* Stand-in of the Paper API for this project: static access to the current server. */
package org.bukkit;

import java.util.UUID;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.Nullable;

public final class Bukkit {
    private static Server server;
    private Bukkit() {
    }
    /** Replaces any earlier server (the host starts one per run). */
    public static void setServer(Server server) {
        // Bukkit refuses to set a second server; this stub overwrites the one it holds.
        Bukkit.server = server;
    }
    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
    public static @Nullable Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }
    public static @Nullable World getWorld(String name) {
        return server.getWorld(name);
    }
    public static Inventory createInventory(@Nullable InventoryHolder owner, int size, String title) {
        return server.createInventory(owner, size, title);
    }
    public static BlockData createBlockData(Material material, @Nullable String data) {
        return server.createBlockData(material, data);
    }
}
