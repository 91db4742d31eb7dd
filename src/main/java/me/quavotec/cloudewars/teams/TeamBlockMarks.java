/*
 * Records which blocks a player places while setting up an arena with an item whose custom name
 * begins "#n#", and later repaints them to a team's current color. One position-to-team map is
 * kept per arena name. It is loaded lazily from that arena's YAML file on first use and then kept
 * in memory, so edits made to the file afterwards are not seen. The two MONITOR listeners change
 * the map only for players in the arena's setup list and rewrite the whole file after every
 * change; recolor, marks and setMarks work on the same cached map. A team number n is a 1-based
 * index into teamColors.
 */
package me.quavotec.cloudewars.teams;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.quavotec.cloudewars.BlockPos;
import me.quavotec.cloudewars.CloudeWars;
import me.quavotec.cloudewars.TeamColors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.Nullable;

/**
 * Per-arena "team blocks" marker: blocks placed during an arena setup with an item carrying a
 * "#<n>#" name are <em>marked</em> with team <em>n</em> and can later be recolored to the
 * <em>round's</em> color of that team.
 *
 * <p>Marks live in {@code <data folder>/teamblocks/<arena>.yml} as {@code "x,y,z": teamNumber}.
 * Breaking a marked block during the setup removes its mark. The mark map can be read via
 * {@link #marks} and replaced via {@link #setMarks}.
 */
public final class TeamBlockMarks implements Listener {

    /**
     * Anchored at the start and capturing only the digits, so "#12#Wool" yields 12, while "Wool
     * #2#" does not match; any text after the second hash is allowed.
     */
    private static final Pattern TEAM_NAME = Pattern.compile("^#(\\d+)#");

    private static final String FOLDER = "teamblocks";

    private final JavaPlugin plugin;
    private final TeamBlocks teamBlocks;
    /**
     * Index n-1 holds the configured color name for team number n, so the list size is the highest
     * valid team number.
     */
    private final List<String> teamColors;

    /** arena name -> (relevant block -> team number) */
    private final Map<String, Map<BlockPos, Integer>> marks = new HashMap<>();

    public TeamBlockMarks(JavaPlugin plugin, TeamBlocks teamBlocks, List<String> teamColors) {
        this.plugin = plugin;
        this.teamBlocks = teamBlocks;
        this.teamColors = teamColors;
    }

    /**
     * With ignoreCancelled, only placements no other listener cancelled are marked, and at MONITOR
     * this runs after all other handlers without changing the event.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        IArena arena = setupArena(player);
        // A null team covers both cases, a player outside any setup and an ordinary item without a
        // "#n#" name, so normal building returns here.
        Integer team = arena == null ? null : teamNumber(event.getItemInHand());
        if (team == null) {
            return;
        }
        // Example: with three configured colors, "#0#" or "#4#" is refused, the message names the
        // maximum 3, and nothing is marked.
        if (team < 1 || team > teamColors.size()) {
            CloudeWars.send(player, "team-block-no-team", "team", String.valueOf(team), "max",
                    String.valueOf(teamColors.size()));
            return;
        }
        // Only checks that some variant exists, using the slot's configured color and not a round
        // color; a stone block, for instance, is refused because it has neither a WHITE_ nor an
        // OAK_ name.
        if (teamBlocks.teamMaterial(event.getBlockPlaced().getType(), teamColors.get(team - 1)) == null) {
            CloudeWars.send(player, "team-block-no-variant");
            return;
        }
        // Placing again at the same position overwrites the earlier team number.
        arenaMarks(arena).put(BlockPos.of(event.getBlockPlaced()), team);
        save(arena);
        CloudeWars.actionBar(player, "team-block-marked", "team", String.valueOf(team));
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        IArena arena = setupArena(event.getPlayer());
        if (arena == null) {
            return;
        }
        // Any setup player breaking a marked position removes the mark, whatever item they hold;
        // blocks broken outside a setup keep their marks.
        Integer team = arenaMarks(arena).remove(BlockPos.of(event.getBlock()));
        if (team != null) {
            save(arena);
            CloudeWars.actionBar(event.getPlayer(), "team-block-unmarked", "team", String.valueOf(team));
        }
    }

    /** Recolors every marked block of {@code arena} to its team's round color. */
    public void recolor(IArena arena) {
        World world = arena.getArenaWorld();
        arenaMarks(arena).forEach((pos, team) -> {
            // Numbers outside 1..teamColors.size() can arrive from setMarks or an edited file, and
            // colorOfTeamNumber would throw on them when indexing teamColors, so they are skipped.
            if (team < 1 || team > teamColors.size()) {
                return;
            }
            // The block now at the position is used, so a mark whose block was replaced by
            // something without a team variant is simply left alone.
            recolor(world.getBlockAt(pos.x(), pos.y(), pos.z()), colorOfTeamNumber(arena, team));
        });
    }

    /** A copy of the mark map of {@code arena}: team-block number per absolute position. */
    public Map<BlockPos, Integer> marks(IArena arena) {
        // Changes to the returned map do not reach the stored marks; pass it to setMarks to write
        // it back.
        return new HashMap<>(arenaMarks(arena));
    }

    /** Replaces the mark map of {@code arena} and persists it. */
    public void setMarks(IArena arena, Map<BlockPos, Integer> newMarks) {
        // Loads the arena's file first if it is not cached yet; that content is then discarded by
        // clear. Entries in newMarks are not range-checked here.
        Map<BlockPos, Integer> arenaMarks = arenaMarks(arena);
        arenaMarks.clear();
        arenaMarks.putAll(newMarks);
        save(arena);
    }

    public int teamCount() {
        return teamColors.size();
    }

    /**
     * The round color name (config color format) of the team carrying the same base color as the
     * configured {@code teamColors} slot {@code n}.
     */
    private String colorOfTeamNumber(IArena arena, int n) {
        // Example: slot 2 is "red"; the team whose base color is red is found, and if its
        // getColor() is blue, blocks marked 2 turn blue. If no team has that base color, or
        // CloudeWars.colorName gives null, the configured name itself is used.
        String slotColor = teamColors.get(n - 1);
        ChatColor baseColor = TeamColors.fromName(slotColor);
        for (Team team : arena.getTeams().values()) {
            if (team.getBaseColor() == baseColor) {
                String round = CloudeWars.colorName(team.getColor());
                return round != null ? round : slotColor;
            }
        }
        return slotColor;
    }

    /** Colors {@code block} (and its other half) in {@code colorName}, keeping its block states */
    private void recolor(Block block, String colorName) {
        // teamData starts from the block's current material, so a block that is already recolored
        // (RED_WOOL, CRIMSON_PLANKS) no longer has a placeholder name and a second recolor leaves
        // it unchanged.
        BlockData team = teamBlocks.teamData(block.getBlockData(), colorName);
        if (team == null) {
            return;
        }
        // The other half is converted from its own data with the same color, so each half keeps
        // its own part or half state.
        TeamBlocks.setWithOtherHalf(block, team, otherHalf -> teamBlocks.teamData(otherHalf, colorName));
    }

    /** The arena {@code player} is setting up, or null outside of setups */
    @Nullable
    private static IArena setupArena(Player player) {
        // The arena is found by the player's world; the player must also be in that arena's setup
        // list.
        IArena arena = Arena.arenaByWorld.get(player.getWorld());
        return arena != null && arena.getPlayersOnSetup().contains(player.getUniqueId()) ? arena : null;
    }

    /**
     * The team number of an item whose plain custom name starts with "#&lt;n&gt;#", or null
     */
    @Nullable
    private static Integer teamNumber(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        Component name = meta == null ? null : meta.customName();
        if (name == null) {
            return null;
        }
        // Plain-text serialization drops colors and formatting and trim removes outer spaces, so a
        // colored "  #3# Blue" name still yields 3.
        Matcher matcher = TEAM_NAME.matcher(PlainTextComponentSerializer.plainText().serialize(name).trim());
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : null;
    }

    private Map<BlockPos, Integer> arenaMarks(IArena arena) {
        // Keyed by arena name, so the first access for a name reads its file and later calls reuse
        // the cached map.
        return marks.computeIfAbsent(arena.getArenaName(), this::load);
    }

    private File file(String arenaName) {
        // Example: arena "Castle" maps to <data folder>/teamblocks/Castle.yml.
        return new File(new File(plugin.getDataFolder(), FOLDER), arenaName + ".yml");
    }

    private Map<BlockPos, Integer> load(String arenaName) {
        Map<BlockPos, Integer> loaded = new HashMap<>();
        File file = file(arenaName);
        // A missing file gives an empty map, which is also the state for arenas never marked.
        if (!file.exists()) {
            return loaded;
        }
        ConfigurationSection blocks = YamlConfiguration.loadConfiguration(file).getConfigurationSection("blocks");
        if (blocks != null) {
            for (String key : blocks.getKeys(false)) {
                BlockPos pos = BlockPos.parse(key);
                // Keys that BlockPos.parse rejects are dropped; a non-numeric value is read by
                // getInt as 0, which recolor later skips as out of range.
                if (pos != null) {
                    loaded.put(pos, blocks.getInt(key));
                }
            }
        }
        return loaded;
    }

    private void save(IArena arena) {
        // A fresh configuration is built each time, so positions removed from the map also vanish
        // from the file.
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.options().setHeader(List.of(
                "Team blocks of arena " + arena.getArenaName() + ", placed with #<team>#-named items: \"x,y,z\": team number"));
        arenaMarks(arena).forEach((pos, team) -> yaml.set("blocks." + pos, team));

        File file = file(arena.getArenaName());
        // The teamblocks folder is created on the first save; if saving fails, only a warning is
        // logged and the in-memory map keeps the change.
        file.getParentFile().mkdirs();
        try {
            yaml.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}
