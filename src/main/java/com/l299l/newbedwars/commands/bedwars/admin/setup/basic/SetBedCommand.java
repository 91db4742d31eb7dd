/*
 * Subcommand that sets a team's bed to the bed block at or under the admin.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.arena.team.TeamBed;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Bed;
import org.bukkit.entity.Player;

/**
 * Registered among the setup commands; it stores only the block location, not the bed's direction
 * or the team colour.
 */
public class SetBedCommand extends SubCommand {
    @Override
    public String getName() {
        return "setBed";
    }

    @Override
    public String getDescription() {
        return "Set a team's bed to the bed you stand on";
    }

    @Override
    public String getSyntax() {
        return "/bw setBed <team>";
    }

    @Override
    public String getExample() {
        return "/bw setBed red";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // Exactly one argument, the team name, is needed; a missing or unknown team gives the
        // usage line.
        Team team = args.length == 2 ? arena.getTeam(args[1]) : null;
        if (team == null) {
            player.sendMessage(ChatColor.RED + "Usage: " + getSyntax() + " (an existing team)");
            return;
        }
        // A bed is lower than a full block, so a player standing on one has their feet inside its
        // block.
        Block block = player.getLocation().getBlock();
        // If the feet block is not a bed, one block lower is tried. Example: feet at y 65 over a
        // bed at y 64 find the bed at 64. There is no further step down.
        if (!(block.getBlockData() instanceof Bed)) block = block.getRelative(BlockFace.DOWN);
        if (!(block.getBlockData() instanceof Bed)) {
            player.sendMessage(ChatColor.RED + "Stand on the bed of team " + team.getName() + ".");
            return;
        }
        // Whichever half of the bed was found is stored, and any earlier bed of the team is
        // replaced.
        team.setTeamBed(new TeamBed(block.getLocation()));
        player.sendMessage(ChatColor.GREEN + "Bed of team " + team.getName() + " set.");
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        return null;
    }
}
