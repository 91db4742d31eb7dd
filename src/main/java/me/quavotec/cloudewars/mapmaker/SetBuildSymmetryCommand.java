/*
 * Checks the setBuildSymmetry arguments in a fixed order and passes the chosen shape and size to
 * the shared BuildSymmetry from CloudeWars.symmetry(). When that is null, every use reports usage.
 * Only the nomiddle variant is accepted. A half also needs a mirror or central type, and that type
 * decides the boolean passed to setHalves. Tab completion uses the same argument positions, where
 * args[1] is the shape.
 */
package me.quavotec.cloudewars.mapmaker;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.entity.Player;

/**
 * {@code /bw setBuildSymmetry <quarter|half> nomiddle [<mirror|central> if half] [size]} — marks the
 * quarter or half the command sender stands in as the one to build.
 */
public final class SetBuildSymmetryCommand extends SubCommand {
    private static final String QUARTER = "quarter";
    private static final String HALF = "half";
    private static final String NO_MIDDLE = "nomiddle";
    private static final String MIRROR = "mirror";
    private static final String CENTRAL = "central";

    @Override
    public String getName() {
        return "setBuildSymmetry";
    }

    @Override
    public String getDescription() {
        return "Build one quarter or half of the map (the one you stand in); /bw syncSymmetry copies it to the rest.";
    }

    @Override
    public String getSyntax() {
        return "/bw setBuildSymmetry <quarter nomiddle|half nomiddle <mirror|central>> [size]";
    }

    @Override
    public String getExample() {
        return "/bw setBuildSymmetry half nomiddle central 60";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        BuildSymmetry symmetry = CloudeWars.symmetry();
        // args[1] and args[2] are read below, so fewer than three entries is a usage error.
        if (symmetry == null || args.length < 3) {
            CloudeWars.send(player, "symmetry-usage");
            return;
        }
        boolean half = args[1].equalsIgnoreCase(HALF);
        if ((!half && !args[1].equalsIgnoreCase(QUARTER)) || !args[2].equalsIgnoreCase(NO_MIDDLE)) {
            CloudeWars.send(player, "symmetry-not-available");
            return;
        }
        // This is the index of the optional size: after the half type for a half, directly after
        // nomiddle for a quarter. For example, "half nomiddle central 60" puts 60 at index 4, so
        // args.length is 5.
        int sizeAt = half ? 4 : 3;
        if (half && (args.length < 4 || (!args[3].equalsIgnoreCase(MIRROR) && !args[3].equalsIgnoreCase(CENTRAL)))) {
            CloudeWars.send(player, "symmetry-half-type");
            return;
        }
        // Tokens past the size position are rejected rather than ignored.
        if (args.length > sizeAt + 1) {
            CloudeWars.send(player, "symmetry-usage");
            return;
        }
        int size = symmetry.defaultSize();
        if (args.length == sizeAt + 1) {
            try {
                size = Integer.parseInt(args[sizeAt]);
            } catch (NumberFormatException ignored) {
                // An unparsable size becomes 0, so it fails the range check below instead of
                // throwing.
                size = 0;
            }
            if (size < 1 || size > BuildSymmetry.MAX_SIZE) {
                CloudeWars.send(player, "symmetry-bad-size", "max", String.valueOf(BuildSymmetry.MAX_SIZE));
                return;
            }
        }
        // The size arrives here either from defaultSize or as a value that passed the 1..1000
        // check.
        if (half) {
            symmetry.setHalves(player, arena, args[3].equalsIgnoreCase(MIRROR), size);
        } else {
            symmetry.setQuarters(player, arena, size);
        }
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        BuildSymmetry symmetry = CloudeWars.symmetry();
        String size = symmetry == null ? "" : String.valueOf(symmetry.defaultSize());
        boolean half = args.length > 1 && args[1].equalsIgnoreCase(HALF);
        return switch (args.length) {
            case 2 -> List.of(QUARTER, HALF);
            case 3 -> List.of(NO_MIDDLE);
            // The fourth position is the half type for halves but already the size for quarters,
            // matching sizeAt in perform. The suggested size is the current default.
            case 4 -> half ? List.of(MIRROR, CENTRAL) : List.of(size);
            case 5 -> half ? List.of(size) : null;
            default -> null;
        };
    }
}
