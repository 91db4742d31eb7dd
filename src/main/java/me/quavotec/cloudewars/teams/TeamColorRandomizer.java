/*
 * Gives each team in an arena a different color from the configured list in shuffled order, stores
 * it on the team as its round color with a display name, and repaints the team's bed to match.
 * clear removes the round colors again. Teams are sorted by name before the shuffle, so the
 * assignment depends only on the shuffle and not on the map's iteration order.
 */
package me.quavotec.cloudewars.teams;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.arena.team.TeamBed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.quavotec.cloudewars.TeamColors;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Bed;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Randomizes the team colors: the colors of the configured {@code team-colors} are assigned to
 * the teams in random order (no two teams share a color) as their round colors, and the teams'
 * beds are repainted accordingly.
 */
public final class TeamColorRandomizer {

    private final JavaPlugin plugin;
    private final boolean enabled;
    private final List<String> colorNames;

    public TeamColorRandomizer(JavaPlugin plugin, boolean enabled, List<String> colorNames) {
        this.plugin = plugin;
        this.enabled = enabled;
        this.colorNames = colorNames;
    }

    /**
     * Draws new round colors for {@code arena}'s teams, unless disabled or there are more teams
     * than configured colors.
     */
    public void randomize(IArena arena) {
        if (!enabled) {
            return;
        }

        List<Team> teams = new ArrayList<>(arena.getTeams().values());
        // More colors than teams is fine, e.g. 4 teams and 6 colors leave two colors unused; fewer
        // colors would force two teams to share one.
        if (teams.size() > colorNames.size()) {
            plugin.getLogger().warning("Arena " + arena.getArenaName() + " has " + teams.size()
                    + " teams but team-colors only " + colorNames.size()
                    + " colors, so its teams keep their saved colors.");
            return;
        }

        teams.sort(Comparator.comparing(Team::getName));
        // Shuffling a copy keeps the list passed to the constructor in its configured order.
        List<String> colors = new ArrayList<>(colorNames);
        Collections.shuffle(colors);

        for (int i = 0; i < teams.size(); i++) {
            Team team = teams.get(i);
            String colorName = colors.get(i);
            // Colors are drawn by position, so team i in name order gets the i-th shuffled color
            // and no color repeats.
            team.setRoundColor(TeamColors.fromName(colorName), displayName(colorName));
            paintBed(team, colorName);
        }
    }

    /** Clears the round colors of {@code arena}'s teams. */
    public void clear(IArena arena) {
        arena.getTeams().values().forEach(Team::clearRoundColor);
    }

    /** Recolors the bed of {@code team} in {@code colorName} */
    private static void paintBed(Team team, String colorName) {
        TeamBed teamBed = team.getTeamBed();
        if (teamBed == null) {
            return;
        }

        Block block = teamBed.getLocation().getBlock();
        // If neither the saved block nor the one above holds a bed, coloredBed returns null and
        // the bed is not repainted.
        if (!(block.getBlockData() instanceof Bed)) {
            // no bed at the saved location: try the block above
            block = block.getRelative(BlockFace.UP);
        }

        BlockData painted = TeamBlocks.coloredBed(block.getBlockData(), colorName);
        if (painted != null) {
            // Both halves get the same color while keeping their own part and facing states.
            TeamBlocks.setWithOtherHalf(block, painted, otherHalf -> TeamBlocks.coloredBed(otherHalf, colorName));
        }
    }

    /** The color name in display form, e.g. "LIGHT_BLUE" becomes "Light Blue" */
    private static String displayName(String colorName) {
        StringBuilder name = new StringBuilder();
        // Example: "LIGHT_BLUE" is lower-cased and split into "light" and "blue", then each word
        // is capitalized and joined with a space.
        for (String word : colorName.toLowerCase(Locale.ROOT).split("_")) {
            if (!name.isEmpty()) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
