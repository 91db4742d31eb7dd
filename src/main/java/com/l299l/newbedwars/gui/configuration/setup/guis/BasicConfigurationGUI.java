/*
 * Builds a 27-slot chest view for choosing the setup mode of the arena the player is setting up:
 * one item per Setup mode, the current one marked. getSetup turns a clicked slot back into its
 * mode, and getArena gives the arena to change.
 */
package com.l299l.newbedwars.gui.configuration.setup.guis;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.setup.Setup;
import com.l299l.newbedwars.gui.GuiManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class BasicConfigurationGUI implements InventoryHolder {

    /** The slot of the first mode; each further mode sits four slots on. */
    private static final int FIRST_SLOT = 11;

    private final Inventory inv;
    private final IArena arena;

    public BasicConfigurationGUI(GuiManager guiManager, Player player) {
        this.arena = Arena.ofSetup(player);
        this.inv = Bukkit.createInventory(this, 27, ChatColor.DARK_AQUA.toString() + ChatColor.BOLD + "Setup Mode");
        for (Setup setup : Setup.values()) {
            boolean current = arena != null && arena.getSetupMode() == setup;
            ItemStack item = new ItemStack(setup == Setup.BASIC_SETUP ? Material.COMPASS : Material.JIGSAW);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName((current ? ChatColor.GREEN + "✔ " : ChatColor.AQUA.toString()) + setup.name());
            meta.setLore(List.of(current ? ChatColor.GREEN + "Selected" : ChatColor.GRAY + "Click to select"));
            item.setItemMeta(meta);
            inv.setItem(FIRST_SLOT + setup.ordinal() * 4, item);
        }
    }

    /** The mode shown at {@code slot}, or null for any other slot */
    public Setup getSetup(int slot) {
        int index = (slot - FIRST_SLOT) / 4;
        return slot >= FIRST_SLOT && (slot - FIRST_SLOT) % 4 == 0 && index < Setup.values().length ? Setup.values()[index] : null;
    }

    public IArena getArena() {
        return arena;
    }

    @Override
    public @NotNull Inventory getInventory() { return inv; }
}
