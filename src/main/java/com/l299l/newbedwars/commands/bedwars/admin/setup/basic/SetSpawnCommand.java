/*
 * Subcommand that sets a team's spawn to the admin's location.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Registered among the setup commands; it stores the admin's own position as the team's spawn.
 */
public class SetSpawnCommand extends SubCommand {
    @Override
    public String getName() {
        return "setSpawn";
    }

    @Override
    public String getDescription() {
        return "Set a team's spawn to where you stand";
    }

    @Override
    public String getSyntax() {
        return "/bw setSpawn <team>";
    }

    @Override
    public String getExample() {
        return "/bw setSpawn red";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // Exactly one argument, the team name, is needed; an unknown team gives the usage line, as
        // a missing one does.
        Team team = args.length == 2 ? arena.getTeam(args[1]) : null;
        if (team == null) {
            player.sendMessage(ChatColor.RED + "Usage: " + getSyntax() + " (an existing team)");
            return;
        }
        // The whole location is kept, including world, yaw and pitch, and any earlier spawn is
        // replaced.
        team.setTeamSpawn(player.getLocation());
        player.sendMessage(ChatColor.GREEN + "Spawn of team " + team.getName() + " set.");
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Team names are not suggested for this command.
        return null;
    }
}
