/*
 * One team of an arena: its name (the key in the arena's team map), display name and base colour,
 * the players of the current round and the positions set up for it. While a round colour is set
 * (random team colours), getColor and getDisplayName give that colour and its name instead of the
 * base ones.
 */
package com.l299l.newbedwars.arena.team;

import com.l299l.newbedwars.arena.generators.Generator;
import com.l299l.newbedwars.arena.shops.TeamShop;
import com.l299l.newbedwars.arena.shops.TeamUpgrades;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Per-team state of an arena: name, displayName and baseColor are fixed at construction, and every
 * other field starts null until set. Each isXSet check tests its fields against null.
 */
public class Team {
    private final String name;
    private final String displayName;
    private final ChatColor baseColor;
    /**
     * roundColor and roundName are set and cleared as a pair, but getColor and getDisplayName fall
     * back on their own field each. A round colour given with a null name therefore still shows
     * the base display name.
     */
    private ChatColor roundColor;
    private String roundName;
    /**
     * The list is returned as it is by getPlayers, so callers change the round's members by
     * editing it directly.
     */
    private final List<Player> players = new ArrayList<>();
    private Location teamSpawn;
    /**
     * Null until SetBedCommand finds a bed block; isBedSet and EnableCommand's report read it.
     */
    private TeamBed teamBed;
    private TeamShop teamShop;
    private TeamUpgrades teamUpgrades;
    private Generator generator;
    private Location teamBuildProtAreaPos1;
    private Location teamBuildProtAreaPos2;
    private Location teamBasePos1;
    private Location teamBasePos2;
    private Location teamAccessories;

    public Team(String name, String displayName, ChatColor baseColor) {
        this.name = name;
        this.displayName = displayName;
        this.baseColor = baseColor;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: a team built with display name "Red" gives "Blue" after setRoundColor(BLUE,
     * "Blue"), and "Red" again after clearRoundColor.
     */
    public String getDisplayName() {
        return roundName != null ? roundName : displayName;
    }

    /**
     * Unlike getColor, this stays the constructor's colour while a round colour is set.
     */
    public ChatColor getBaseColor() {
        return baseColor;
    }

    public ChatColor getColor() {
        return roundColor != null ? roundColor : baseColor;
    }

    /**
     * Only the round fields change; baseColor and displayName are kept for clearRoundColor to
     * return to.
     */
    public void setRoundColor(ChatColor color, String name) {
        this.roundColor = color;
        this.roundName = name;
    }

    public void clearRoundColor() {
        this.roundColor = null;
        this.roundName = null;
    }

    /**
     * Not a copy: adding to or removing from the returned list changes the team itself.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public Location getTeamSpawn() {
        return teamSpawn;
    }

    public void setTeamSpawn(Location teamSpawn) {
        this.teamSpawn = teamSpawn;
    }

    public TeamBed getTeamBed() {
        return teamBed;
    }

    public void setTeamBed(TeamBed teamBed) {
        this.teamBed = teamBed;
    }

    public TeamShop getTeamShop() {
        return teamShop;
    }

    public TeamUpgrades getTeamUpgrades() {
        return teamUpgrades;
    }

    public Generator getGenerator() {
        return generator;
    }

    public Location getTeamBuildProtAreaPos1() {
        return teamBuildProtAreaPos1;
    }

    public Location getTeamBuildProtAreaPos2() {
        return teamBuildProtAreaPos2;
    }

    public Location getTeamBasePos1() {
        return teamBasePos1;
    }

    public Location getTeamBasePos2() {
        return teamBasePos2;
    }

    public Location getTeamAccessories() {
        return teamAccessories;
    }

    public boolean isSpawnSet() {
        return teamSpawn != null;
    }

    public boolean isBedSet() {
        return teamBed != null;
    }

    public boolean isShopSet() {
        return teamShop != null;
    }

    public boolean isUpgradesSet() {
        return teamUpgrades != null;
    }

    public boolean isGeneratorSet() {
        return generator != null;
    }

    /**
     * Both corners are needed: with only pos1 set, the result is false.
     */
    public boolean isBuildProtAreaPosSet() {
        return teamBuildProtAreaPos1 != null && teamBuildProtAreaPos2 != null;
    }

    /**
     * As with the build-protection area, one corner alone counts as not set.
     */
    public boolean isBasePosSet() {
        return teamBasePos1 != null && teamBasePos2 != null;
    }

    public boolean isAccessoriesSet() {
        return teamAccessories != null;
    }
}
