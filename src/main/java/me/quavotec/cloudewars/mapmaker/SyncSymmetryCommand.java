/*
 * A thin command wrapper: when a BuildSymmetry exists it passes the player and arena to its sync
 * method, otherwise it tells the player that none is set up.
 */
package me.quavotec.cloudewars.mapmaker;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.entity.Player;

/**
 * {@code /bw syncSymmetry} — copies the built quarter or half to the rest of the map, turned or
 * mirrored.
 */
public final class SyncSymmetryCommand extends SubCommand {
    @Override
    public String getName() {
        return "syncSymmetry";
    }

    @Override
    public String getDescription() {
        return "Copy your build quarter or half to the rest of the map, turned or mirrored the right way.";
    }

    @Override
    public String getSyntax() {
        return "/bw syncSymmetry";
    }

    @Override
    public String getExample() {
        return "/bw syncSymmetry";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // Any extra arguments are ignored, because the command reads none.
        BuildSymmetry symmetry = CloudeWars.symmetry();
        if (symmetry == null) {
            CloudeWars.send(player, "symmetry-none");
            return;
        }
        symmetry.sync(player, arena);
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Returns null for every argument position.
        return null;
    }
}
