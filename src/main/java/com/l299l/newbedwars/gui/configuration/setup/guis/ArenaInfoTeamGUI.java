/*
 * Shows the setup status of one team in a 27-slot chest view. The constructor titles the inventory
 * with the team's coloured name and fills it through init. init lays down glass border panes, then
 * one item per team setting in slots from 10 upward, placed by addSetting and addAreaSetting, each
 * of which returns the next slot. It finishes with a back arrow. getTeam and getArena expose the
 * team and arena to code handling clicks in this view.
 */
package com.l299l.newbedwars.gui.configuration.setup.guis;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.setup.Setup;
import com.l299l.newbedwars.arena.team.Team;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ArenaInfoTeamGUI implements InventoryHolder {

    private final Inventory inv;
    private final Team team;
    private final IArena arena;

    public ArenaInfoTeamGUI(IArena arena, Team team) {
        this.arena = arena;
        this.team = team;
        this.inv = Bukkit.createInventory(this, 27,
                team.getColor() + ChatColor.BOLD.toString() + team.getName() + ChatColor.GRAY + " - Details");
        init();
    }

    private void init() {
        // The top and bottom rows become border panes, plus slots 9, 11, 17, 19 and 26. Later
        // setting items at 11 and 17 and the back arrow at 22 replace some of them.
        for (int i = 0; i < 9; i++) inv.setItem(i, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        for (int i = 18; i < 27; i++) inv.setItem(i, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        
        inv.setItem(9, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        inv.setItem(11, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        inv.setItem(17, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        inv.setItem(19, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));
        inv.setItem(26, new ItemStack(Material.BLACK_STAINED_GLASS_PANE));

        // Settings fill slots 10 through 16 in the order listed, plus 17 when the arena uses
        // advanced setup, so the 27-slot guard in the add methods is never reached.
        int slot = 10;
        // Each location string is built only when its flag is true, so getters such as
        // getTeamBed() are called only for settings reported as set. An unset setting passes null.
        slot = addSetting(slot, Material.RED_BED, "Bed", team.isBedSet(), team.isBedSet() ? locStr(team.getTeamBed().getLocation()) : null);
        slot = addSetting(slot, Material.BEDROCK, "Spawn", team.isSpawnSet(), team.isSpawnSet() ? locStr(team.getTeamSpawn()) : null);
        slot = addSetting(slot, Material.CHEST, "Shop", team.isShopSet(), team.isShopSet() ? locStr(team.getTeamShop().getLocation()) : null);
        slot = addSetting(slot, Material.ANVIL, "Upgrades", team.isUpgradesSet(), team.isUpgradesSet() ? locStr(team.getTeamUpgrades().getLocation()) : null);
        slot = addSetting(slot, Material.DROPPER, "Generator", team.isGeneratorSet(), team.isGeneratorSet() ? locStr(team.getGenerator().getLocation()) : null);
        // Area settings take both corner positions, and each corner is formatted on its own. A
        // missing corner therefore shows "not set" while the other still shows its coordinates.
        slot = addAreaSetting(slot, Material.RED_CONCRETE, "BuildProt", team.isBuildProtAreaPosSet(), 
                team.getTeamBuildProtAreaPos1(), team.getTeamBuildProtAreaPos2());
        slot = addAreaSetting(slot, Material.RED_STAINED_GLASS, "BaseArea", team.isBasePosSet(),
                team.getTeamBasePos1(), team.getTeamBasePos2());
        if (arena.getSetupMode() == Setup.ADVANCED_SETUP) {
            slot = addSetting(slot, Material.DIAMOND_HORSE_ARMOR, "Accessories", team.isAccessoriesSet(), team.isAccessoriesSet() ? locStr(team.getTeamAccessories()) : null);
        }

        ItemStack backItem = new ItemStack(Material.ARROW);
        ItemMeta backMeta = backItem.getItemMeta();
        backMeta.setDisplayName(ChatColor.GRAY + "← Back to Arena Info");
        backItem.setItemMeta(backMeta);
        // Slot 22 is the centre of the bottom row, so the back arrow replaces that border pane.
        inv.setItem(22, backItem);
    }

    /**
     * The lore shows a location only when isSet is true and a location string was supplied;
     * otherwise it reads "Not set". The name's tick or cross follows isSet alone.
     */
    private int addSetting(int slot, Material material, String name, boolean isSet, String location) {
        if (slot >= 27) return slot;
        
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName((isSet ? ChatColor.GREEN : ChatColor.RED) + name + " " + (isSet ? "✔" : "✘"));
        List<String> lore = new ArrayList<>();
        if (isSet && location != null) {
            lore.add(ChatColor.GRAY + "Location: " + ChatColor.WHITE + location);
        } else {
            lore.add(ChatColor.RED + "Not set");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        inv.setItem(slot, item);
        return slot + 1;
    }

    private int addAreaSetting(int slot, Material material, String name, boolean isSet, 
                               Location pos1, Location pos2) {
        if (slot >= 27) return slot;
        
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName((isSet ? ChatColor.GREEN : ChatColor.RED) + name + " " + (isSet ? "✔" : "✘"));
        List<String> lore = new ArrayList<>();
        if (isSet) {
            lore.add(ChatColor.GRAY + "Pos1: " + locStr(pos1));
            lore.add(ChatColor.GRAY + "Pos2: " + locStr(pos2));
        } else {
            lore.add(ChatColor.RED + "Not set");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        inv.setItem(slot, item);
        return slot + 1;
    }

    /**
     * Uses the same floored block-coordinate format as ArenaInfoGUI, with a red "not set" for a
     * null location.
     */
    private String locStr(Location loc) {
        if (loc == null) return ChatColor.RED + "not set";
        return ChatColor.WHITE + String.valueOf(loc.getBlockX()) + " "
                + loc.getBlockY() + " " + loc.getBlockZ();
    }
    
    public Team getTeam() {
        return team;
    }
    
    public IArena getArena() {
        return arena;
    }

    @Override
    public @NotNull Inventory getInventory() { return inv; }
}
