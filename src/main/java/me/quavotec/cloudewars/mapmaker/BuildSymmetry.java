/*
 * Lets a map maker build one part of an arena and copy it onto the rest of the map. Setting a
 * symmetry first saves it to a per-arena YAML file, then places marker blocks on one layer of the
 * other parts. Syncing reads the file back, moves the team block marks at once and then starts a
 * tick-driven SymmetryCopy of the blocks. A per-arena busy set makes sure only one copy runs for
 * an arena at a time. The Layout built from the saved settings supplies the regions and the copy
 * rules for both steps.
 */
package me.quavotec.cloudewars.mapmaker;

import com.l299l.newbedwars.arena.IArena;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.quavotec.cloudewars.BlockPos;
import me.quavotec.cloudewars.CloudeWars;
import me.quavotec.cloudewars.teams.TeamBlockMarks;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.Nullable;

/**
 * The per-arena map maker symmetry behind {@code /bw setBuildSymmetry}: a map
 * is built in one part, the other parts are marked with the marker block
 * ({@code symmetry.marker-block} on layer {@code symmetry.marker-y})
 * and {@link #sync} copies the built part over the rest of the map — by
 * rotation for quarters and central halves, by mirroring for mirror halves.
 * The settings are kept per arena under {@code symmetry/}.
 */
public final class BuildSymmetry {

    /** The largest edge length the configured default size is clamped to. */
    public static final int MAX_SIZE = 1000;

    private static final String FOLDER = "symmetry";

    /** The persisted settings of the symmetry of one arena. */
    private record Settings(int size, @Nullable Quarter quarter, @Nullable Half half, boolean mirror) {

        /**
         * A quarter layout wins whenever a quarter is set; otherwise the half is expected to be
         * present.
         */
        Layout layout() {
            return this.quarter != null
                    ? Layout.quarters(this.size, this.quarter)
                    : Layout.halves(this.size, this.half, this.mirror);
        }

        String kind() {
            // These words are also the "half" value written to and read from the settings file.
            return this.quarter != null ? "quarter" : this.mirror ? "mirror" : "central";
        }

    }

    private final JavaPlugin plugin;
    private final TeamBlockMarks teamBlockMarks;
    /**
     * Clamped into 1 to MAX_SIZE, e.g. a configured 0 becomes 1 and 5000 becomes 1000.
     */
    private final int defaultSize;
    private final Material markerBlock;
    private final int markerY;

    /** Arenas whose copy job is still running; a second sync is refused meanwhile. */
    private final Set<String> copying = new HashSet<>();

    public BuildSymmetry(JavaPlugin plugin, TeamBlockMarks teamBlockMarks, YamlConfiguration config) {
        this.plugin = plugin;
        this.teamBlockMarks = teamBlockMarks;
        this.defaultSize = Math.max(1, Math.min(MAX_SIZE, config.getInt("symmetry.default-size")));
        String marker = config.getString("symmetry.marker-block");
        // An unknown name or a non-block material falls back to terracotta with a warning, so a
        // marker block always exists.
        Material material = marker == null ? null : Material.matchMaterial(marker);
        if (material == null || !material.isBlock()) {
            plugin.getLogger().warning("cloudewars.yml symmetry.marker-block: '" + marker
                    + "' is no block, using terracotta");
            material = Material.TERRACOTTA;
        }
        this.markerBlock = material;
        this.markerY = config.getInt("symmetry.marker-y");
    }

    public int defaultSize() {
        return this.defaultSize;
    }

    /** Symmetry by quarters, with the quarter the player stands in as the built part. */
    public void setQuarters(Player staff, IArena arena, int size) {
        Location at = staff.getLocation();
        this.set(staff, arena, new Settings(size, Quarter.of(at.getBlockX(), at.getBlockZ()), null, false));
    }

    /** Symmetry by halves, with the half the player stands in as the built part. */
    public void setHalves(Player staff, IArena arena, boolean mirror, int size) {
        Location at = staff.getLocation();
        this.set(staff, arena, new Settings(size, null, Half.of(at.getBlockX(), at.getBlockZ()), mirror));
    }

    /** Saves the settings, marks the parts left to be built and tells the setter about both. */
    private void set(Player staff, IArena arena, Settings settings) {
        // The settings are saved before marking, and a failed save is only logged, so markers are
        // placed even then.
        this.save(arena, settings);
        Layout layout = settings.layout();
        World world = arena.getArenaWorld();
        for (Region region : layout.rest()) {
            for (int x = region.minX(); x <= region.maxX(); x++) {
                for (int z = region.minZ(); z <= region.maxZ(); z++) {
                    Block block = world.getBlockAt(x, this.markerY, z);
                    if (block.isEmpty()) { // only empty blocks get the marker
                        // Physics updates are turned off, so placing markers does not disturb the
                        // blocks around them.
                        block.setType(this.markerBlock, false);
                    }
                }
            }
        }
        Region build = layout.build();
        String part = settings.half() == null
                ? layout.name()
                : layout.name() + " (" + settings.kind() + ")";
        // "part" and "quarter" carry the same text, so a message may use either placeholder.
        CloudeWars.send(staff, "symmetry-set",
                "part", part,
                "quarter", part,
                "x", build.minX() + " to " + build.maxX(),
                "z", build.minZ() + " to " + build.maxZ(),
                "block", this.markerBlock.getKey().getKey().replace('_', ' '),
                "y", String.valueOf(this.markerY));
    }

    /** Stamps the built part over every other part, copies the team block marks too. */
    public void sync(Player staff, IArena arena) {
        Settings settings = this.load(arena);
        if (settings == null) {
            CloudeWars.send(staff, "symmetry-none");
            return;
        }
        // The set's add returns false while the arena's earlier copy is still running, and the
        // completion callback below removes the name again.
        if (!this.copying.add(arena.getArenaName())) {
            CloudeWars.send(staff, "symmetry-busy");
            return;
        }
        Layout layout = settings.layout();
        // Team marks are moved right away, before the block copy begins, so the reported count is
        // known when the callback runs.
        int teamBlocks = this.copyTeamBlocks(staff, arena, layout);
        new SymmetryCopy(arena.getArenaWorld(), layout, staff, changed -> {
            this.copying.remove(arena.getArenaName());
            // The copy spans many ticks, so the setter may have left before it ends.
            if (staff.isOnline()) {
                CloudeWars.send(staff, "symmetry-synced",
                        "blocks", String.valueOf(changed),
                        "teamblocks", String.valueOf(teamBlocks));
            }
        }).runTaskTimer(this.plugin, 1L, 1L);
    }

    /**
     * Copies the team block marks of the built part onto the other parts: with
     * t the highest team of the built part, team n becomes n + (i + 1) * t on
     * the i-th copy. Copies above the team count are skipped.
     *
     * @return how many marks the copy added
     */
    private int copyTeamBlocks(Player staff, IArena arena, Layout layout) {
        Map<BlockPos, Integer> marks = this.teamBlockMarks.marks(arena);
        Map<BlockPos, Integer> built = new HashMap<>();
        // The map of marks is filtered in place and written back whole at the end. Marks outside
        // the symmetric map are kept, marks of the built part are collected, and marks on the
        // other parts are dropped.
        marks.entrySet().removeIf(entry -> {
            BlockPos pos = entry.getKey();
            if (!layout.map().contains(pos.x(), pos.z())) {
                return false; // outside the map, not covered by the symmetry
            }
            if (layout.build().contains(pos.x(), pos.z())) {
                built.put(pos, entry.getValue());
                return false; // part of the build part, copied onto the other parts
            }
            return true; // a mark on another part, replaced by the copies
        });
        // With no mark in the built part this is 0, and nothing is added.
        int teamsPerPart = built.values().stream().max(Integer::compare).orElse(0);
        int added = 0;
        int skipped = 0;
        for (Map.Entry<BlockPos, Integer> mark : built.entrySet()) {
            for (int i = 0; i < layout.copies().size(); i++) {
                // Example: built teams 1 and 2 with three quarter copies give team 1 → 3, 5, 7 and
                // team 2 → 4, 6, 8. With a team count of 6, the marks for 7 and 8 are skipped.
                // Marks on the other parts stay removed even when their copy is skipped.
                int team = mark.getValue() + (i + 1) * teamsPerPart;
                if (team > this.teamBlockMarks.teamCount()) {
                    skipped++;
                    continue;
                }
                marks.put(layout.copies().get(i).move(mark.getKey()), team);
                added++;
            }
        }
        this.teamBlockMarks.setMarks(arena, marks);
        if (skipped > 0) {
            CloudeWars.send(staff, "symmetry-team-blocks-skipped",
                    "count", String.valueOf(skipped),
                    "max", String.valueOf(this.teamBlockMarks.teamCount()));
        }
        return added;
    }

    private File file(IArena arena) {
        // Each arena has one file, "<arena name>.yml", in the plugin's data folder under the
        // symmetry folder.
        return new File(new File(this.plugin.getDataFolder(), FOLDER), arena.getArenaName() + ".yml");
    }

    private @Nullable Settings load(IArena arena) {
        File file = this.file(arena);
        if (!file.exists()) {
            return null;
        }
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
        int size = saved.getInt("size");
        // A file with "middle" set or a size below 1 is treated as having no symmetry; save always
        // writes "middle" as false.
        if (saved.getBoolean("middle") || size < 1) {
            return null;
        }
        String type = saved.getString("type", "");
        if (type.equals("quarter")) {
            Quarter quarter = Quarter.byId(saved.getString("build-quarter", ""));
            return quarter == null ? null : new Settings(size, quarter, null, false);
        }
        Half half = Half.byId(saved.getString("build-half", ""));
        String kind = saved.getString("half", "");
        // Any other type, an unknown half or a kind other than mirror or central makes the whole
        // file count as unset.
        if (!type.equals("half") || half == null || !(kind.equals("mirror") || kind.equals("central"))) {
            return null;
        }
        return new Settings(size, null, half, kind.equals("mirror"));
    }

    private void save(IArena arena, Settings settings) {
        YamlConfiguration saved = new YamlConfiguration();
        saved.options().setHeader(List.of("Map maker symmetry of arena " + arena.getArenaName()
                + " (/bw setBuildSymmetry). The map is 2 x size blocks each way around x 0, z 0"));
        saved.set("type", settings.quarter() != null ? "quarter" : "half");
        saved.set("middle", false);
        saved.set("size", settings.size());
        if (settings.quarter() != null) {
            saved.set("build-quarter", settings.quarter().id());
        } else {
            saved.set("build-half", settings.half().id());
            saved.set("half", settings.kind());
        }
        File file = this.file(arena);
        // Creates the symmetry folder on first use.
        file.getParentFile().mkdirs();
        try {
            saved.save(file);
        } catch (IOException e) {
            this.plugin.getLogger().warning("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

}
