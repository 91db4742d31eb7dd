/*
 * The arena of the game: its teams and settings from the setup, and one round at a time. A round
 * waits for players, counts the waiting time down once the minimum is in, spreads the players over
 * the teams at the start and ends when one team is left; a few seconds later the arena is emptied
 * and waits again. Every arena is kept in arenaByName and arenaByWorld; enabled arenas are saved
 * to arenas/<name>.json in the data folder and loaded again at the next start.
 */
package com.l299l.newbedwars.arena;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.l299l.newbedwars.NewBedwars;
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
import com.l299l.newbedwars.arena.team.TeamBed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jspecify.annotations.Nullable;

/**
 * Counted players are kept as UUIDs in players, while team lists and spectators hold Player
 * objects. Status moves from waiting to starting, then playing, then ending, and stop() sets it
 * back to waiting. The getters for players, teams, generators, spectators and setup players return
 * the live collections, so changes made through them act on the arena.
 */
public class Arena implements IArena {

    /**
     * Filled by the constructor with one entry per world; an arena built later on the same world
     * takes over that world's entry.
     */
    public static final Map<World, IArena> arenaByWorld = new HashMap<>();
    /**
     * Filled by the constructor; ofSetup and ofPlayer search its values, and a later arena with
     * the same name takes over the entry.
     */
    public static final Map<String, IArena> arenaByName = new HashMap<>();

    /**
     * Subfolder of the plugin's data folder that save writes to and loadAll reads from.
     */
    private static final String FOLDER = "arenas";
    /** Ticks between the win and the arena waiting again */
    private static final long END_TICKS = 100;

    private final String name;
    private final World world;
    /**
     * Keyed by display name, since createTeam uses it as the key; the linked map keeps creation
     * order, which start uses to break ties and toJson uses to save the teams.
     */
    private final HashMap<String, Team> teams = new LinkedHashMap<>();
    /**
     * A linked set, so start assigns teams in join order, and add returning false makes join
     * refuse a player who is already in.
     */
    private final Set<UUID> players = new LinkedHashSet<>();
    private final ArrayList<UUID> playersOnSetup = new ArrayList<>();
    /**
     * Holds Player objects rather than UUIDs, so leave removes by object; stop clears it.
     */
    private final ArrayList<Player> spectators = new ArrayList<>();
    private final ArrayList<Generator> generators = new ArrayList<>();
    /**
     * Matched with Location equality, which compares world, exact coordinates, yaw and pitch, so
     * callers must record and look up the same form of location, such as a block's location.
     */
    private final Set<Location> placedBlocks = new HashSet<>();
    /**
     * Matched like placedBlocks; neither stop nor rollback clears it.
     */
    private final Set<Location> blastProtBlocks = new HashSet<>();
    private Setup setupMode = Setup.BASIC_SETUP;
    private Gamerules gamerules = new Gamerules();
    private GeneratorLeveling generatorsLeveling;
    private GamePhases gamePhases;
    /**
     * Index into the gamePhases list, 0 being the first phase; it can run past the end, where
     * phaseName gives null.
     */
    private int phase;
    private int phaseTime;
    /**
     * Defaults for a new arena; with the default maxInTeam of 1, maxPlayers equals the number of
     * teams.
     */
    private Integer minPlayers = 2;
    private Integer maxInTeam = 1;
    private Integer waitingTime = 10;
    private Integer respawnTime = 5;
    /**
     * Null until setQuickVoidY is called; toJson does not save it.
     */
    private Integer quickVoidY;
    private Location waitingSpawn;
    private Location waitingPos1;
    private Location waitingPos2;
    private String resourcePackUrl;
    private String resourcePackHash;
    private String shopGuiId;
    private String upgradeGuiId;
    /**
     * Off until enable is called; join refuses everyone while it is false.
     */
    private boolean enabled;
    private boolean regeneration = true;
    private GameStatus status = GameStatus.waiting;
    /**
     * Non-null only while the countdown task is pending; cancelStart relies on this to tell
     * whether a start is pending.
     */
    private BukkitTask countdown;
    private long startedAt;

    public Arena(String name, World world) {
        this.name = name;
        this.world = world;
        // Registering here makes each new arena findable at once; a new arena with a taken name or
        // world replaces the old one in that map.
        arenaByName.put(name, this);
        arenaByWorld.put(world, this);
    }

    /** The arena {@code player} is on the setup list of, or null */
    public static @Nullable IArena ofSetup(Player player) {
        // Walks arenaByName in HashMap order, which is unspecified, so if the player is on several
        // setup lists, which arena is returned is not defined.
        return arenaByName.values().stream().filter(arena -> arena.getPlayersOnSetup().contains(player.getUniqueId())).findFirst().orElse(null);
    }

    /** The arena {@code player} is counted in, or null */
    public static @Nullable IArena ofPlayer(Player player) {
        // Checks by UUID through isPlayerInArena, so spectators who never joined are not found.
        return arenaByName.values().stream().filter(arena -> arena.isPlayerInArena(player)).findFirst().orElse(null);
    }

    @Override
    public void start() {
        // Status is set first, so from here on join refuses, leave runs its win check and
        // getGameTime counts.
        this.status = GameStatus.playing;
        this.startedAt = System.currentTimeMillis();
        // Each player goes to the emptiest team that still has room.
        for (UUID uuid : this.players) {
            Player player = Bukkit.getPlayer(uuid);
            // Among the teams with room, picks the one with the fewest players, the earlier team
            // winning a tie. Example: with two teams, maxInTeam 2 and three players, the first
            // player goes to team one (0 against 0), the second to team two (1 against 0) and the
            // third to team one (1 against 1).
            Team team = this.teams.values().stream().filter(t -> t.getPlayers().size() < this.maxInTeam)
                    .min(Comparator.comparingInt(t -> t.getPlayers().size())).orElse(null);
            // An offline player is skipped but stays in players; a null team means every team is
            // full.
            if (player != null && team != null) team.getPlayers().add(player);
        }
        // The round colours are drawn first, so the armor gets the colour the team plays in.
        CloudeWars.onGameStart(this);
        for (Team team : this.teams.values()) {
            for (Player player : team.getPlayers()) {
                player.teleport(team.getTeamSpawn());
                player.setGameMode(GameMode.SURVIVAL);
                // Bukkit's armor order runs from boots at index 0 to helmet at index 3.
                ItemStack[] armor = {new ItemStack(Material.LEATHER_BOOTS), new ItemStack(Material.LEATHER_LEGGINGS),
                        new ItemStack(Material.LEATHER_CHESTPLATE), new ItemStack(Material.LEATHER_HELMET)};
                // The array that CloudeWars.decorateArmor returns is what the player wears.
                player.getInventory().setArmorContents(CloudeWars.decorateArmor(player, team.getColor(), armor));
                player.sendMessage(ChatColor.GREEN + "You play in team " + team.getColor() + team.getDisplayName());
            }
        }
    }

    @Override
    public void setArenaStarting() {
        this.status = GameStatus.starting;
        // Runs at once and then every 20 ticks. left is read from waitingTime when the countdown
        // begins: with 10, players see 10 down to 1, and the eleventh run starts the round. With
        // 0, the first run starts it without a message.
        this.countdown = new BukkitRunnable() {
            private int left = waitingTime;

            @Override
            public void run() {
                if (this.left == 0) {
                    cancel();
                    // Cleared before start, so a later cancelStart finds no pending task and does
                    // not reset the playing status.
                    countdown = null;
                    start();
                    return;
                }
                broadcast(ChatColor.YELLOW + "The game starts in " + this.left + "s");
                this.left--;
            }
        }.runTaskTimer(NewBedwars.plugin, 0L, 20L);
    }

    @Override
    public void stop() {
        // Cancelled first, so a pending countdown cannot call start on the emptied arena.
        cancelStart();
        // The players are emptied out of the arena, which sends them back to the lobby in proxy mode.
        for (UUID uuid : new ArrayList<>(this.players)) {
            // The UUID is removed before the CloudeWars callback, so a leave call for this player
            // during that callback returns at once.
            this.players.remove(uuid);
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) CloudeWars.onArenaLeave(player);
        }
        // Placed blocks, blast-protected blocks and generators are kept; rollback clears placed
        // blocks separately.
        this.spectators.clear();
        this.teams.values().forEach(team -> team.getPlayers().clear());
        this.phase = 0;
        this.phaseTime = 0;
        this.status = GameStatus.waiting;
    }

    @Override
    public void forceShutdown() {
        // Sent before stop, because stop empties players and would leave no one to receive it.
        broadcast(ChatColor.RED + "The game was shut down.");
        stop();
    }

    /** Removes the blocks placed during the round */
    @Override
    public boolean rollback() {
        // Sets the block at each recorded location to air and then forgets the set; it always
        // reports success.
        this.placedBlocks.forEach(location -> location.getBlock().setType(Material.AIR));
        clearPlacedBlocks();
        return true;
    }

    @Override
    public Integer getGameTime() {
        // Whole seconds since start, e.g. 65,400 ms gives 65; in every other status, ending
        // included, it is 0.
        return this.status == GameStatus.playing ? (int) ((System.currentTimeMillis() - this.startedAt) / 1000) : 0;
    }

    @Override
    public void upgradeGenerators(GeneratorType type, Integer level) {
        // Sets the level outright on each generator of that type rather than adding to it; level
        // must not be null, since it is unboxed for setLevel.
        this.generators.stream().filter(generator -> generator.getType() == type).forEach(generator -> generator.setLevel(level));
    }

    @Override
    public boolean join(Player player) {
        // The UUID is added last, so it goes in only when the arena is enabled, waiting or
        // starting, and under capacity; a player who is already in makes add return false, so the
        // join fails.
        if (!this.enabled || (this.status != GameStatus.waiting && this.status != GameStatus.starting)
                || this.players.size() >= maxPlayers() || !this.players.add(player.getUniqueId())) {
            return false;
        }
        if (this.waitingSpawn != null) player.teleport(this.waitingSpawn);
        // The joiner is already counted, so they get the message too, e.g. 2/4.
        broadcast(ChatColor.GRAY + player.getName() + " joined (" + this.players.size() + "/" + maxPlayers() + ")");
        // Starts only from waiting, so joins during the countdown do not start a second one; with
        // minPlayers 2, the second join starts it.
        if (this.status == GameStatus.waiting && this.players.size() >= this.minPlayers) setArenaStarting();
        return true;
    }

    private int maxPlayers() {
        // Team count times team size, e.g. 4 teams of 2 give 8; with no teams nobody can join.
        return this.teams.size() * this.maxInTeam;
    }

    @Override
    public boolean joinParty(List<Player> players) {
        // Refuses the whole party when it cannot fit, e.g. 3 of 4 places taken and 2 members make
        // 5.
        if (this.players.size() + players.size() > maxPlayers()) return false;
        players.forEach(this::join);
        // Members who got in stay in even if another failed; the result is true only if every
        // member is counted afterwards, including those who were in already.
        return players.stream().allMatch(this::isPlayerInArena);
    }

    @Override
    public boolean rejoin(Player player) {
        // getTeam goes through getPlayer, which needs the UUID in players, so someone who left
        // through leave cannot rejoin.
        Team team = getTeam(player);
        if (this.status != GameStatus.playing || team == null) return false;
        // The team keeps the player object of this connection.
        team.getPlayers().removeIf(p -> p.getUniqueId().equals(player.getUniqueId()));
        team.getPlayers().add(player);
        player.teleport(team.getTeamSpawn());
        return true;
    }

    @Override
    public void leave(Player player) {
        // Looked up before the UUID is removed, because getTeam finds no team once the player is
        // out of players.
        Team team = getTeam(player);
        // Players who are not counted here return at once, with no callback.
        if (!this.players.remove(player.getUniqueId())) return;
        if (team != null) team.getPlayers().removeIf(p -> p.getUniqueId().equals(player.getUniqueId()));
        this.spectators.remove(player);
        CloudeWars.onArenaLeave(player);
        // The countdown stops once leaving drops the count below minPlayers, e.g. 1 left with a
        // minimum of 2.
        if (this.status == GameStatus.starting && this.players.size() < this.minPlayers) cancelStart();
        if (this.status == GameStatus.playing) {
            // With one team that still has players, that team wins; with none, the arena stops at
            // once. After endGame sets ending, later leaves no longer reach this check.
            List<Team> left = this.teams.values().stream().filter(t -> !t.getPlayers().isEmpty()).toList();
            if (left.size() == 1) endGame(left.get(0).getColor() + left.get(0).getDisplayName());
            else if (left.isEmpty()) stop();
        }
    }

    @Override
    public Boolean isPlayerInArena(Player player) {
        return this.players.contains(player.getUniqueId());
    }

    @Override
    public Set<UUID> getPlayers() {
        return this.players;
    }

    @Override
    public int getActivePlayerCount() {
        return this.players.size();
    }

    @Override
    public GamePlayer getPlayer(UUID uuid) {
        // Null for anyone not counted; otherwise a new GamePlayer on each call, whose team is null
        // before start or when the player was not placed.
        if (!this.players.contains(uuid)) return null;
        Team team = this.teams.values().stream().filter(t -> t.getPlayers().stream()
                .anyMatch(p -> p.getUniqueId().equals(uuid))).findFirst().orElse(null);
        return new GamePlayer(team);
    }

    /** Sends the player back to the team spawn */
    @Override
    public void killPlayer(Player player) {
        Team team = getTeam(player);
        // Does nothing for a player without a team or whose team has no spawn.
        if (team != null && team.getTeamSpawn() != null) player.teleport(team.getTeamSpawn());
    }

    @Override
    public void cancelStart() {
        // Status returns to waiting only when a countdown was pending, so a running round is not
        // affected.
        if (this.countdown != null) {
            this.countdown.cancel();
            this.countdown = null;
            this.status = GameStatus.waiting;
        }
    }

    @Override
    public void broadcast(String message) {
        // Reaches only counted players who are online; spectators who never joined get nothing.
        for (UUID uuid : this.players) {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) player.sendMessage(message);
        }
    }

    @Override
    public void broadcast(String message, HashMap<String, String> placeholders) {
        // Each {key} is replaced wherever it occurs, e.g. "{team} wins" with team set to Red gives
        // "Red wins"; a value that holds another placeholder is filled only if that key comes
        // later in the map.
        for (Map.Entry<String, String> placeholder : placeholders.entrySet())
            message = message.replace("{" + placeholder.getKey() + "}", placeholder.getValue());
        broadcast(message);
    }

    @Override
    public void broadcastTitle(String message, String subtitle, Integer fadeIn, Integer stay, Integer fadeOut) {
        for (UUID uuid : this.players) {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) player.sendTitle(message, subtitle, fadeIn, stay, fadeOut);
        }
    }

    @Override
    public World getArenaWorld() {
        return this.world;
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        // The arena is emptied before the flag goes off, and CloudeWars is told last.
        stop();
        this.enabled = false;
        CloudeWars.onArenaDisabled(this);
    }

    @Override
    public void setGamePhases(GamePhases gamePhases) {
        this.gamePhases = gamePhases;
        // Starts over at the first phase; phaseTime is not reset here.
        this.phase = 0;
    }

    @Override
    public String getNextGamePhase() {
        return phaseName(this.phase + 1);
    }

    @Override
    public String getCurrentGamePhase() {
        return phaseName(this.phase);
    }

    private String phaseName(int index) {
        // Null without phases or past the end; with three phases, index 3 gives null.
        return this.gamePhases == null || index >= this.gamePhases.getPhases().size() ? null : this.gamePhases.getPhases().get(index);
    }

    @Override
    public void nextPhase() {
        this.phase++;
        this.phaseTime = 0;
    }

    /** Moves to the next phase and announces it */
    @Override
    public void advancePhase() {
        nextPhase();
        // Nothing is announced once the index has run past the last phase.
        if (getCurrentGamePhase() != null) broadcast(ChatColor.AQUA + getCurrentGamePhase());
    }

    @Override
    public int getPhaseTime() {
        return this.phaseTime;
    }

    @Override
    public void setPhaseTime(int phaseTime) {
        this.phaseTime = phaseTime;
    }

    @Override
    public Boolean isEnabled() {
        return this.enabled;
    }

    /** At least two teams, each with its spawn and bed set */
    @Override
    public Boolean canBeEnabled() {
        // A team without a bed blocks enabling, and a single team never qualifies.
        return this.teams.size() >= 2 && this.teams.values().stream().allMatch(team -> team.isSpawnSet() && team.isBedSet());
    }

    @Override
    public GameStatus status() {
        return this.status;
    }

    @Override
    public Integer getMinPlayers() {
        return this.minPlayers;
    }

    @Override
    public Gamerules getGamerules() {
        return this.gamerules;
    }

    @Override
    public GeneratorLeveling getGeneratorsLeveling() {
        return this.generatorsLeveling;
    }

    @Override
    public void setGeneratorsLeveling(GeneratorLeveling generatorsLeveling) {
        this.generatorsLeveling = generatorsLeveling;
    }

    @Override
    public void setGamerules(Gamerules gamerules) {
        this.gamerules = gamerules;
    }

    @Override
    public HashMap<String, Team> getTeams() {
        return this.teams;
    }

    @Override
    public Integer getMaxInTeam() {
        return this.maxInTeam;
    }

    @Override
    public ArrayList<Generator> getGenerators() {
        return this.generators;
    }

    @Override
    public void addGenerator(Generator generator) {
        this.generators.add(generator);
    }

    @Override
    public ArrayList<Player> getSpectators() {
        return this.spectators;
    }

    /** With {@code spectatorMode} set the spectator is put in spectator mode */
    @Override
    public void addSpectator(Player player, boolean spectatorMode) {
        // Not added to players; calling this twice lists the player twice.
        this.spectators.add(player);
        if (spectatorMode) player.setGameMode(GameMode.SPECTATOR);
    }

    @Override
    public boolean joinAsSpectator(Player player) {
        if (this.status != GameStatus.playing) return false;
        addSpectator(player, true);
        return true;
    }

    @Override
    public void createTeam(String displayName, ChatColor color) {
        // The display name is the key and both names, so a second team with the same name replaces
        // the first with a new Team.
        this.teams.put(displayName, new Team(displayName, displayName, color));
    }

    @Override
    public Team getTeam(String team) {
        return this.teams.get(team);
    }

    @Override
    public Team getTeam(Player player) {
        GamePlayer gamePlayer = getPlayer(player.getUniqueId());
        return gamePlayer == null ? null : gamePlayer.getTeam();
    }

    @Override
    public List<TeamShop> getTeamShops() {
        // Teams without a shop are skipped, so the new list, in team order, can be shorter than
        // the team count.
        return this.teams.values().stream().map(Team::getTeamShop).filter(Objects::nonNull).toList();
    }

    @Override
    public List<TeamUpgrades> getTeamUpgrades() {
        return this.teams.values().stream().map(Team::getTeamUpgrades).filter(Objects::nonNull).toList();
    }

    @Override
    public Team getTeamByBed(Location block) {
        // Compared as blocks, so any location inside the stored bed block matches whatever its
        // fractions, yaw or pitch; teams without a bed never match.
        return this.teams.values().stream().filter(team -> team.isBedSet()
                && team.getTeamBed().getLocation().getBlock().equals(block.getBlock())).findFirst().orElse(null);
    }

    @Override
    public void changeSetup(Setup setup) {
        this.setupMode = setup;
    }

    @Override
    public Setup getSetupMode() {
        return this.setupMode;
    }

    @Override
    public ArrayList<UUID> getPlayersOnSetup() {
        return this.playersOnSetup;
    }

    @Override
    public String getArenaName() {
        return this.name;
    }

    @Override
    public void setMaxInTeam(Integer maxInTeam) {
        this.maxInTeam = maxInTeam;
    }

    @Override
    public void setMinPlayers(Integer minPlayers) {
        this.minPlayers = minPlayers;
    }

    @Override
    public void setWaitingPos1(Location location) {
        this.waitingPos1 = location;
    }

    @Override
    public void setWaitingPos2(Location location) {
        this.waitingPos2 = location;
    }

    @Override
    public void setWaitingSpawn(Location location) {
        this.waitingSpawn = location;
    }

    @Override
    public void setWaitingTime(Integer waitingTime) {
        this.waitingTime = waitingTime;
    }

    @Override
    public void setRespawnTime(Integer respawnTime) {
        this.respawnTime = respawnTime;
    }

    @Override
    public Location getWaitingSpawn() {
        return this.waitingSpawn;
    }

    @Override
    public Integer getWaitingTime() {
        return this.waitingTime;
    }

    @Override
    public Location getWaitingPos1() {
        return this.waitingPos1;
    }

    @Override
    public Location getWaitingPos2() {
        return this.waitingPos2;
    }

    @Override
    public void setQuickVoidY(int quickVoidY) {
        this.quickVoidY = quickVoidY;
    }

    @Override
    public Integer getQuickVoidY() {
        return this.quickVoidY;
    }

    /** Breaks every team's bed */
    @Override
    public void bedDestruction() {
        // Sets the block at each stored bed location to air; the teams still count as having a
        // bed, and the message is sent even if no team has one.
        this.teams.values().stream().filter(Team::isBedSet).forEach(team -> team.getTeamBed().getLocation().getBlock().setType(Material.AIR));
        broadcast(ChatColor.RED + "All beds have been destroyed!");
    }

    @Override
    public void endGame(String teamDisplayName) {
        // With ending, join refuses and leave no longer ends the round again; the arena stops
        // END_TICKS later, 5 seconds at 20 ticks a second.
        this.status = GameStatus.ending;
        broadcast(ChatColor.GOLD + "Team " + teamDisplayName + ChatColor.GOLD + " wins!");
        Bukkit.getScheduler().runTaskLater(NewBedwars.plugin, this::stop, END_TICKS);
    }

    @Override
    public void enderDragonEnd() {
        broadcast(ChatColor.LIGHT_PURPLE + "The dragons are gone.");
    }

    @Override
    public void enderDragonStart() {
        broadcast(ChatColor.LIGHT_PURPLE + "Sudden death: the dragons are coming!");
    }

    @Override
    public void disableRegeneration() {
        // Only goes one way here; loadAll restores the saved value.
        this.regeneration = false;
    }

    /** Takes the team generators out of the arena's generators */
    @Override
    public void disableTeamsForge() {
        // Removes each team's generator by equality; a team whose generator is not in the list
        // changes nothing.
        this.teams.values().forEach(team -> this.generators.remove(team.getGenerator()));
    }

    @Override
    public void addPlacedBlock(Location location) {
        this.placedBlocks.add(location);
    }

    @Override
    public boolean isPlacedBlock(Location location) {
        return this.placedBlocks.contains(location);
    }

    @Override
    public void clearPlacedBlocks() {
        this.placedBlocks.clear();
    }

    @Override
    public void addBlastProtBlock(Location location) {
        this.blastProtBlocks.add(location);
    }

    @Override
    public boolean isBlastProtBlock(Location location) {
        return this.blastProtBlocks.contains(location);
    }

    @Override
    public void removeBlastProtBlock(Location location) {
        this.blastProtBlocks.remove(location);
    }

    @Override
    public String getResourcePackUrl() {
        return this.resourcePackUrl;
    }

    @Override
    public void setResourcePackUrl(String resourcePackUrl) {
        this.resourcePackUrl = resourcePackUrl;
    }

    @Override
    public String getResourcePackHash() {
        return this.resourcePackHash;
    }

    @Override
    public void setResourcePackHash(String resourcePackHash) {
        this.resourcePackHash = resourcePackHash;
    }

    @Override
    public String getShopGuiId() {
        return this.shopGuiId;
    }

    @Override
    public void setShopGuiId(String shopGuiId) {
        this.shopGuiId = shopGuiId;
    }

    @Override
    public String getUpgradeGuiId() {
        return this.upgradeGuiId;
    }

    @Override
    public void setUpgradeGuiId(String upgradeGuiId) {
        this.upgradeGuiId = upgradeGuiId;
    }

    /** The setup of the arena: its world, settings and teams with their spawns and beds */
    @Override
    public String toJson() {
        // Only these settings and the teams are written; waiting locations, quick void Y, resource
        // pack, GUI ids, gamerules, generators and the enabled flag are not.
        JsonObject json = new JsonObject();
        json.addProperty("name", this.name);
        json.addProperty("world", this.world.getName());
        json.addProperty("setupMode", this.setupMode.name());
        json.addProperty("minPlayers", this.minPlayers);
        json.addProperty("maxInTeam", this.maxInTeam);
        json.addProperty("waitingTime", this.waitingTime);
        json.addProperty("respawnTime", this.respawnTime);
        json.addProperty("regeneration", this.regeneration);
        JsonArray teamsJson = new JsonArray();
        for (Team team : this.teams.values()) {
            JsonObject teamJson = new JsonObject();
            teamJson.addProperty("name", team.getName());
            teamJson.addProperty("color", team.getBaseColor().name());
            teamJson.add("spawn", toJson(team.getTeamSpawn()));
            // A missing spawn or bed gives null, which Gson stores as JSON null and location()
            // reads back as null.
            teamJson.add("bed", toJson(team.isBedSet() ? team.getTeamBed().getLocation() : null));
            teamsJson.add(teamJson);
        }
        json.add("teams", teamsJson);
        return json.toString();
    }

    private static JsonObject toJson(Location location) {
        // The world is not written; loadAll puts each location in the arena's world.
        if (location == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("x", location.getX());
        json.addProperty("y", location.getY());
        json.addProperty("z", location.getZ());
        json.addProperty("yaw", location.getYaw());
        json.addProperty("pitch", location.getPitch());
        return json;
    }

    private static Location location(World world, JsonElement element) {
        // Null for an absent or JSON-null entry; a missing coordinate throws, and loadAll catches
        // it.
        if (element == null || element.isJsonNull()) return null;
        JsonObject json = element.getAsJsonObject();
        return new Location(world, json.get("x").getAsDouble(), json.get("y").getAsDouble(),
                json.get("z").getAsDouble(), json.get("yaw").getAsFloat(), json.get("pitch").getAsFloat());
    }

    /** Saves the arena to arenas/<name>.json in the data folder */
    public static void save(IArena arena) {
        // Named after the arena, so saving again overwrites the same file.
        File file = new File(new File(NewBedwars.plugin.getDataFolder(), FOLDER), arena.getArenaName() + ".json");
        // Creates the arenas folder if it is missing; an I/O failure is logged, not thrown.
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), arena.toJson());
        } catch (IOException e) {
            NewBedwars.plugin.getLogger().warning("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

    /** Loads and enables every saved arena */
    public static void loadAll() {
        // listFiles gives null when the folder does not exist, and the loop below treats that as
        // no files.
        File[] files = new File(NewBedwars.plugin.getDataFolder(), FOLDER).listFiles((dir, file) -> file.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            try {
                JsonObject json = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
                // The world must already be loaded; if not, the file is skipped with a warning.
                World world = Bukkit.getWorld(json.get("world").getAsString());
                if (world == null) {
                    NewBedwars.plugin.getLogger().warning("Arena " + file.getName() + ": no world " + json.get("world").getAsString());
                    continue;
                }
                // The constructor registers the arena before its settings are read, so a file that
                // throws after this point leaves it in both maps but not enabled.
                Arena arena = new Arena(json.get("name").getAsString(), world);
                // An unknown setup mode or colour name makes valueOf throw, which skips the rest
                // of this file.
                arena.setupMode = Setup.valueOf(json.get("setupMode").getAsString());
                arena.minPlayers = json.get("minPlayers").getAsInt();
                arena.maxInTeam = json.get("maxInTeam").getAsInt();
                arena.waitingTime = json.get("waitingTime").getAsInt();
                arena.respawnTime = json.get("respawnTime").getAsInt();
                arena.regeneration = json.get("regeneration").getAsBoolean();
                for (JsonElement element : json.getAsJsonArray("teams")) {
                    JsonObject teamJson = element.getAsJsonObject();
                    arena.createTeam(teamJson.get("name").getAsString(), ChatColor.valueOf(teamJson.get("color").getAsString()));
                    Team team = arena.getTeam(teamJson.get("name").getAsString());
                    team.setTeamSpawn(location(world, teamJson.get("spawn")));
                    Location bed = location(world, teamJson.get("bed"));
                    if (bed != null) team.setTeamBed(new TeamBed(bed));
                }
                // Enabled without a canBeEnabled check.
                arena.enable();
            } catch (IOException | RuntimeException e) {
                NewBedwars.plugin.getLogger().warning("Could not load arena " + file.getName() + ": " + e.getMessage());
            }
        }
    }
}
