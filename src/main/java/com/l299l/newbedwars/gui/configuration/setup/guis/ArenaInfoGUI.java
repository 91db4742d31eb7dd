/*
 * Builds a 54-slot chest view summarising an arena's setup state. The constructor works out the
 * page count and title, creates the inventory with this object as holder, then init fills it in
 * this order: a glass border, nine general-setting items in the second row, up to eight team items
 * for the current page, a page arrow, generator counts, items shown only in advanced mode, and a
 * readiness indicator. Team items are recorded in slotToTeam as they are placed, so getTeam can
 * turn a clicked slot back into its Team. page, arena and getTotalPages let a caller open the
 * neighbouring page.
 */
package com.l299l.newbedwars.gui.configuration.setup.guis;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.gamerules.Gamerules;
import com.l299l.newbedwars.arena.generators.Generator;
import com.l299l.newbedwars.arena.generators.GeneratorType;
import com.l299l.newbedwars.arena.generators.leveling.GeneratorLeveling;
import com.l299l.newbedwars.arena.setup.Setup;
import com.l299l.newbedwars.arena.team.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ArenaInfoGUI implements InventoryHolder {

    private final Inventory inv;
    private final IArena arena;
    /**
     * Filled only during init. Its keys are exactly the inventory slots of the team items on the
     * current page.
     */
    private final Map<Integer, Team> slotToTeam = new HashMap<>();
    private final int page;
    /**
     * Eight team items, one at every second slot from 18, occupy slots 18 to 32.
     */
    static final int TEAMS_PER_PAGE = 8;
    
    public ArenaInfoGUI(IArena arena) {
        this(arena, 0);
    }
    
    /**
     * page is zero-based and must lie between 0 and the page count minus one, or init's subList
     * call throws. Example: 10 teams give ceil(10/8) = 2 pages, so page 1 gets a title ending in
     * "(Page 2/2)". With 8 or fewer teams no page suffix is added.
     */
    public ArenaInfoGUI(IArena arena, int page) {
        this.arena = arena;
        this.page = page;
        boolean isAdvanced = arena.getSetupMode() == Setup.ADVANCED_SETUP;
        int totalTeams = arena.getTeams().size();
        int totalPages = (int) Math.ceil((double) totalTeams / TEAMS_PER_PAGE);
        String title = ChatColor.DARK_AQUA.toString() + ChatColor.BOLD + "Arena Setup Info";
        if (totalPages > 1) {
            title += " (Page " + (page + 1) + "/" + totalPages + ")";
        }
        // This object is passed as the holder, so code handling inventory events can recognise
        // this view through getInventory().getHolder().
        this.inv = Bukkit.createInventory(this, 54, title);
        init(isAdvanced);
    }

    private void init(boolean isAdvanced) {
        // The border is drawn first, so later setItem calls into edge slots such as 9, 17, 18, 26,
        // 27 and 35 replace its panes.
        fillBorder();

        // The nine general items go into slots 9 to 17 through addItem's returned next slot. This
        // count never reaches addItem's 54 cap.
        int slot = 9;
        slot = addItem(slot, Material.NAME_TAG,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Name",
                ChatColor.GRAY + "Value:" + ChatColor.WHITE + " " + arena.getArenaName());

        slot = addItem(slot, Material.COMPASS,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Setup Mode",
                ChatColor.GRAY + "Value:" + ChatColor.WHITE + " " + arena.getSetupMode().name());

        slot = addItem(slot, Material.CLOCK,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Waiting Time",
                ChatColor.GRAY + "Value:" + ChatColor.WHITE + " " + arena.getWaitingTime() + "s");

        slot = addItem(slot, Material.PLAYER_HEAD,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Min Players",
                ChatColor.GRAY + "Value:" + ChatColor.WHITE + " " + arena.getMinPlayers());

        slot = addItem(slot, Material.GOLD_INGOT,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Max Per Team",
                ChatColor.GRAY + "Value:" + ChatColor.WHITE + " " + arena.getMaxInTeam());

        // Quick void Y may be absent, and a null value shows a red "not set" instead of a number.
        slot = addItem(slot, Material.IRON_BARS,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Quick Void Y",
                ChatColor.GRAY + "Value:" + (arena.getQuickVoidY() != null
                        ? ChatColor.WHITE + String.valueOf(arena.getQuickVoidY())
                        : ChatColor.RED + "not set"));

        slot = addItem(slot, Material.BEDROCK,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Waiting Spawn",
                ChatColor.GRAY + "Value:" + locStr(arena.getWaitingSpawn()));

        slot = addItem(slot, Material.RED_CONCRETE,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Waiting Pos1",
                ChatColor.GRAY + "Value:" + locStr(arena.getWaitingPos1()));

        slot = addItem(slot, Material.GREEN_CONCRETE,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Waiting Pos2",
                ChatColor.GRAY + "Value:" + locStr(arena.getWaitingPos2()));

        // Team order follows the iteration order of the teams map's values, so which teams land on
        // which page depends on that map.
        List<Team> allTeams = new ArrayList<>(arena.getTeams().values());
        int totalPages = (int) Math.ceil((double) allTeams.size() / TEAMS_PER_PAGE);
        // Example: with 10 teams, page 1 gives start 8 and end min(16, 10) = 10, showing the last
        // two teams. With no teams, page 0 yields an empty sublist.
        int start = page * TEAMS_PER_PAGE;
        int end = Math.min(start + TEAMS_PER_PAGE, allTeams.size());
        List<Team> pageTeams = allTeams.subList(start, end);

        int teamSlot = 18;
        // Team i goes to slot 18 + 2i, leaving a gap between items. The same slot is stored in
        // slotToTeam so a click on it can be resolved.
        for (int i = 0; i < pageTeams.size(); i++) {
            Team team = pageTeams.get(i);
            ItemStack teamItem = new ItemStack(getTeamWool(team.getColor()));
            ItemMeta teamMeta = teamItem.getItemMeta();
            teamMeta.setDisplayName(team.getColor() + ChatColor.BOLD.toString() + team.getName());
            List<String> teamLore = new ArrayList<>();
            teamLore.add(ChatColor.GRAY + "Click to view team details");
            teamLore.add("");
            teamLore.add(ChatColor.GRAY + "Bed: " + tick(team.isBedSet()));
            teamLore.add(ChatColor.GRAY + "Spawn: " + tick(team.isSpawnSet()));
            teamLore.add(ChatColor.GRAY + "Shop: " + tick(team.isShopSet()));
            teamLore.add(ChatColor.GRAY + "Upgrades: " + tick(team.isUpgradesSet()));
            teamLore.add(ChatColor.GRAY + "Generator: " + tick(team.isGeneratorSet()));
            teamLore.add(ChatColor.GRAY + "BuildProt: " + tick(team.isBuildProtAreaPosSet()));
            teamLore.add(ChatColor.GRAY + "BaseArea: " + tick(team.isBasePosSet()));
            // Accessories status is listed only in advanced setup mode, matching the extra
            // Accessories item shown in ArenaInfoTeamGUI.
            if (isAdvanced) teamLore.add(ChatColor.GRAY + "Accessories: " + tick(team.isAccessoriesSet()));
            teamMeta.setLore(teamLore);
            teamItem.setItemMeta(teamMeta);
            inv.setItem(teamSlot + i * 2, teamItem);
            slotToTeam.put(teamSlot + i * 2, team);
        }
        
        // Previous goes into slot 27 on every page after the first, and Next into slot 35 on every
        // page but the last, so a middle page shows both. With a single page no arrow is drawn.
        if (totalPages > 1) {
            if (page > 0) {
                ItemStack prevItem = new ItemStack(Material.ARROW);
                ItemMeta prevMeta = prevItem.getItemMeta();
                prevMeta.setDisplayName(ChatColor.GRAY + "← Previous Page");
                prevItem.setItemMeta(prevMeta);
                inv.setItem(27, prevItem);
            }
            if (page < totalPages - 1) {
                ItemStack nextItem = new ItemStack(Material.ARROW);
                ItemMeta nextMeta = nextItem.getItemMeta();
                nextMeta.setDisplayName(ChatColor.GRAY + "Next Page →");
                nextItem.setItemMeta(nextMeta);
                inv.setItem(35, nextItem);
            }
        }

        // Only DIAMOND and EMERALD generators are counted; generators of any other type are
        // ignored here.
        int diamond = 0, emerald = 0;
        for (Generator g : arena.getGenerators()) {
            if (g.getType() == GeneratorType.DIAMOND) diamond++;
            else if (g.getType() == GeneratorType.EMERALD) emerald++;
        }
        inv.setItem(39, createItem(Material.DIAMOND,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Diamond Generators",
                ChatColor.GRAY + "Count:" + ChatColor.WHITE + " " + diamond));
        inv.setItem(41, createItem(Material.EMERALD,
                ChatColor.AQUA.toString() + ChatColor.BOLD + "Emerald Generators",
                ChatColor.GRAY + "Count:" + ChatColor.WHITE + " " + emerald));

        // Advanced-only items are placed in consecutive slots starting at 46, one per setting
        // group.
        if (isAdvanced) {
            int advSlot = 46;
            Gamerules gamerules = arena.getGamerules();
            List<String> gamerulesLore = new ArrayList<>();
            gamerulesLore.add(ChatColor.GRAY + "RandomTeams: " + gameruleColor(gamerules.RandomTeams));
            gamerulesLore.add(ChatColor.GRAY + "AllowParties: " + gameruleColor(gamerules.AllowParties));
            gamerulesLore.add(ChatColor.GRAY + "AllowSpectators: " + gameruleColor(gamerules.AllowSpectators));
            gamerulesLore.add(ChatColor.GRAY + "AllowTeamChat: " + gameruleColor(gamerules.AllowTeamChat));
            gamerulesLore.add(ChatColor.GRAY + "AllowGlobalChat: " + gameruleColor(gamerules.AllowGlobalChat));
            gamerulesLore.add(ChatColor.GRAY + "AllowPrivateChat: " + gameruleColor(gamerules.AllowPrivateChat));
            gamerulesLore.add(ChatColor.GRAY + "AllowTeamDamage: " + gameruleColor(gamerules.AllowTeamDamage));
            gamerulesLore.add(ChatColor.GRAY + "MakeSwordsPermanent: " + gameruleColor(gamerules.MakeSwordsPermanent));
            gamerulesLore.add(ChatColor.GRAY + "AllowMultipleGolems: " + gameruleColor(gamerules.AllowMultipleGolems));
            inv.setItem(advSlot++, createItem(Material.JIGSAW,
                    ChatColor.AQUA.toString() + ChatColor.BOLD + "Gamerules", gamerulesLore));

            List<String> rpLore = new ArrayList<>();
            // The hash line is shown only when a URL is present, so a hash without a URL is not
            // displayed.
            if (arena.getResourcePackUrl() != null) {
                rpLore.add(ChatColor.GRAY + "URL: " + ChatColor.WHITE + arena.getResourcePackUrl());
                if (arena.getResourcePackHash() != null)
                    rpLore.add(ChatColor.GRAY + "Hash: " + ChatColor.WHITE + arena.getResourcePackHash());
            } else {
                rpLore.add(ChatColor.RED + "Not set");
            }
            inv.setItem(advSlot++, createItem(Material.MUSIC_DISC_13,
                    ChatColor.AQUA.toString() + ChatColor.BOLD + "Resource Pack", rpLore));

            List<String> shopGuiLore = new ArrayList<>();
            shopGuiLore.add(ChatColor.GRAY + "Shop: " + (arena.getShopGuiId() != null
                    ? ChatColor.WHITE + arena.getShopGuiId() : ChatColor.RED + "not set"));
            shopGuiLore.add(ChatColor.GRAY + "Upgrades: " + (arena.getUpgradeGuiId() != null
                    ? ChatColor.WHITE + arena.getUpgradeGuiId() : ChatColor.RED + "not set"));
            inv.setItem(advSlot++, createItem(Material.CHEST,
                    ChatColor.AQUA.toString() + ChatColor.BOLD + "GUIs", shopGuiLore));

            List<String> genLore = new ArrayList<>();
            // A null leveling configuration is reported as "not set" rather than dereferenced.
            GeneratorLeveling leveling = arena.getGeneratorsLeveling();
            genLore.add(ChatColor.GRAY + "Config: " + (leveling != null
                    ? ChatColor.WHITE + leveling.getId() : ChatColor.RED + "not set"));
            inv.setItem(advSlot++, createItem(Material.HOPPER,
                    ChatColor.AQUA.toString() + ChatColor.BOLD + "Generator Leveling", genLore));
        }

        // Slot 52 lies past the four advanced items in 46 to 49, so this readiness pane hides none
        // of them. Its lore either gives the enable command with the arena name or asks for the
        // missing fields.
        boolean canEnable = arena.canBeEnabled();
        inv.setItem(52, createItem(
                canEnable ? Material.GREEN_STAINED_GLASS_PANE : Material.RED_STAINED_GLASS_PANE,
                canEnable ? ChatColor.GREEN.toString() + ChatColor.BOLD + "✔ Ready to enable"
                          : ChatColor.RED.toString() + ChatColor.BOLD + "✘ Not ready",
                canEnable ? ChatColor.GREEN + "Use /bw enable " + arena.getArenaName()
                           : ChatColor.RED + "Complete all missing fields above"));
    }

    /**
     * Places one item and returns the next free slot, so callers can chain placements. At slot 54
     * or beyond it places nothing and returns the slot unchanged.
     */
    private int addItem(int slot, Material material, String name, String... loreLines) {
        if (slot >= 54) return slot;
        List<String> lore = new ArrayList<>();
        for (String line : loreLines) lore.add(line);
        inv.setItem(slot, createItem(material, name, lore));
        return slot + 1;
    }

    /**
     * Covers the top row (0-8) and the left and right edges of rows 1-5 (9, 17, 18, 26, ... 45,
     * 53). The inner bottom slots 46-52 are left free for other items.
     */
    private void fillBorder() {
        Material border = Material.BLACK_STAINED_GLASS_PANE;
        for (int i = 0; i < 9; i++) inv.setItem(i, new ItemStack(border));
        for (int row = 1; row < 6; row++) {
            inv.setItem(row * 9, new ItemStack(border));
            inv.setItem(row * 9 + 8, new ItemStack(border));
        }
        inv.setItem(45, new ItemStack(border));
        inv.setItem(53, new ItemStack(border));
    }

    /**
     * Lore is attached only when lines are given, so a call with no lore lines sets just the
     * display name.
     */
    private ItemStack createItem(Material material, String name, String... loreLines) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        if (loreLines.length > 0) {
            List<String> lore = new ArrayList<>();
            for (String line : loreLines) lore.add(line);
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Maps a team's chat colour to the closest wool by enum name, for example GREEN to lime wool
     * and DARK_GREEN to green wool. A null colour, or any unlisted name such as BLUE, falls back
     * to gray wool.
     */
    private Material getTeamWool(ChatColor color) {
        if (color == null) return Material.GRAY_WOOL;
        return switch (color.name()) {
            case "RED" -> Material.RED_WOOL;
            case "GREEN" -> Material.LIME_WOOL;
            case "YELLOW" -> Material.YELLOW_WOOL;
            case "AQUA" -> Material.LIGHT_BLUE_WOOL;
            case "WHITE" -> Material.WHITE_WOOL;
            case "GRAY" -> Material.LIGHT_GRAY_WOOL;
            case "DARK_GRAY" -> Material.GRAY_WOOL;
            case "BLACK" -> Material.BLACK_WOOL;
            case "GOLD" -> Material.ORANGE_WOOL;
            case "DARK_GREEN" -> Material.GREEN_WOOL;
            case "DARK_AQUA" -> Material.CYAN_WOOL;
            case "DARK_BLUE" -> Material.BLUE_WOOL;
            case "LIGHT_PURPLE" -> Material.PINK_WOOL;
            case "DARK_PURPLE" -> Material.PURPLE_WOOL;
            default -> Material.GRAY_WOOL;
        };
    }

    private String tick(boolean set) {
        return set ? ChatColor.GREEN + "✔" : ChatColor.RED + "✘";
    }

    /**
     * Takes a boxed Boolean so that an unset gamerule (null) shows as "not set", apart from false.
     */
    private String gameruleColor(Boolean value) {
        if (value == null) return ChatColor.RED + "not set";
        return value ? ChatColor.GREEN + "true" : ChatColor.RED + "false";
    }

    /**
     * Shows block coordinates, which Bukkit floors, so 12.7, 64.0, -3.2 is displayed as "12 64
     * -4".
     */
    private String locStr(Location loc) {
        if (loc == null) return ChatColor.RED + "not set";
        return ChatColor.WHITE + String.valueOf(loc.getBlockX()) + " "
                + loc.getBlockY() + " " + loc.getBlockZ();
    }
    
    /**
     * Returns null for any slot that holds no team item on this page, including border and info
     * slots.
     */
    public Team getTeam(int slot) {
        return slotToTeam.get(slot);
    }
    
    public IArena getArena() {
        return arena;
    }
    
    public int getPage() {
        return page;
    }
    
    /**
     * Recomputed from the current team count rather than stored. It can therefore differ from the
     * page count used in this inventory's title if teams change after construction.
     */
    public int getTotalPages() {
        int totalTeams = arena.getTeams().size();
        return (int) Math.ceil((double) totalTeams / TEAMS_PER_PAGE);
    }

    @Override
    public @NotNull Inventory getInventory() { return inv; }
}
