/*
 * Declares what an arena implementation must provide over a match's life. It covers enabling and
 * configuring the arena during setup, and admitting players, parties, rejoiners and spectators. It
 * also covers starting, phase advancement, generator upgrades and end-of-game events, then
 * stopping, forced shutdown or rollback. The arena exposes team lookup, shops, upgrades and
 * generators, tracks block locations that were placed or given blast protection, and carries
 * resource pack and GUI identifiers plus a JSON form. Only signatures are fixed here, so call
 * order and state rules are set by each implementation.
 */
package com.l299l.newbedwars.arena;

import com.l299l.newbedwars.arena.gamerules.Gamerules;
import com.l299l.newbedwars.arena.generators.Generator;
import com.l299l.newbedwars.arena.generators.GeneratorType;
import com.l299l.newbedwars.arena.generators.leveling.GeneratorLeveling;
import com.l299l.newbedwars.arena.phases.GamePhases;
import com.l299l.newbedwars.arena.player.GamePlayer;
import com.l299l.newbedwars.arena.setup.Setup;
import com.l299l.newbedwars.arena.shops.TeamShop;
import com.l299l.newbedwars.arena.shops.TeamUpgrades;
import com.l299l.newbedwars.arena.team.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public interface IArena
{
    void start();

    void setArenaStarting();

    void stop();

    void forceShutdown();

    boolean rollback();

    /**
     * The return is a boxed Integer, so unboxing it into an int throws NullPointerException if an
     * implementation returns null; the same holds for the other Integer and Boolean getters.
     */
    Integer getGameTime();

    void upgradeGenerators(GeneratorType type,Integer level);

    boolean join(Player player);

    boolean joinParty(List<Player> players);

    boolean rejoin(Player player);

    void leave(Player player);

    Boolean isPlayerInArena(Player player);

    /**
     * As a Set, the returned ids never repeat, unlike the ArrayList from getPlayersOnSetup, which
     * may hold the same UUID twice.
     */
    Set<UUID> getPlayers();

    int getActivePlayerCount();

    GamePlayer getPlayer(UUID uuid);

    void killPlayer(Player player);

    void cancelStart();

    void broadcast(String message);

    /**
     * Placeholders must be passed as a HashMap, not any Map, because the parameter names the
     * concrete class.
     */
    void broadcast(String message, HashMap<String,String> placeholders);

    void broadcastTitle(String message, String subtitle, Integer fadeIn, Integer stay, Integer fadeOut);

    World getArenaWorld();

    void enable();

    void disable();

    void setGamePhases(GamePhases gamePhases);

    String getNextGamePhase();

    String getCurrentGamePhase();

    void nextPhase();

    void advancePhase();

    int getPhaseTime();

    void setPhaseTime(int phaseTime);

    Boolean isEnabled();

    Boolean canBeEnabled();

    GameStatus status();

    Integer getMinPlayers();

    Gamerules getGamerules();

    GeneratorLeveling getGeneratorsLeveling();

    void setGeneratorsLeveling(GeneratorLeveling generatorsLeveling);

    void setGamerules(Gamerules gamerules);

    HashMap<String, Team> getTeams();

    Integer getMaxInTeam();

    ArrayList<Generator> getGenerators();

    void addGenerator(Generator generator);

    ArrayList<Player> getSpectators();

    void addSpectator(Player player, boolean spectatorMode);

    boolean joinAsSpectator(Player player);

    void createTeam(String displayName, ChatColor color);


    /**
     * The two getTeam overloads differ only by String and Player, so a bare null argument is
     * ambiguous and will not compile without a cast.
     */
    Team getTeam(String team);

    Team getTeam(Player player);

    List<TeamShop> getTeamShops();

    List<TeamUpgrades> getTeamUpgrades();

    Team getTeamByBed(Location block);

    void changeSetup(Setup setup);

    Setup getSetupMode();

    ArrayList<UUID> getPlayersOnSetup();

    String getArenaName();

    void setMaxInTeam(Integer maxInTeam);

    void setMinPlayers(Integer minPlayers);

    void setWaitingPos1(Location location);

    void setWaitingPos2(Location location);

    void setWaitingSpawn(Location location);

    void setWaitingTime(Integer waitingTime);

    void setRespawnTime(Integer respawnTime);

    Location getWaitingSpawn();

    Integer getWaitingTime();

    Location getWaitingPos1();

    Location getWaitingPos2();

    void setQuickVoidY(int quickVoidY);

    Integer getQuickVoidY();

    void bedDestruction();

    void endGame(String teamDisplayName);

    void enderDragonEnd();

    void enderDragonStart();

    void disableRegeneration();

    void disableTeamsForge();

    /**
     * Placed and blast-protected positions are both queried by Location, but only placed blocks
     * have a bulk clear, so blast-protection entries can only be removed one at a time.
     */
    void addPlacedBlock(Location location);

    boolean isPlacedBlock(Location location);

    void clearPlacedBlocks();

    void addBlastProtBlock(Location location);

    boolean isBlastProtBlock(Location location);

    void removeBlastProtBlock(Location location);

    String toJson();

    String getResourcePackUrl();

    void setResourcePackUrl(String resourcePackUrl);

    String getResourcePackHash();

    void setResourcePackHash(String resourcePackHash);

    String getShopGuiId();

    void setShopGuiId(String shopGuiId);

    String getUpgradeGuiId();

    void setUpgradeGuiId(String upgradeGuiId);

}
