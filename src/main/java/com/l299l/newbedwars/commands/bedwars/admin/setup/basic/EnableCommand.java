/*
 * Subcommand that enables and saves the arena being set up (or the one named) once it can be enabled, and ends its setup; otherwise it says what is missing.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Registered among the setup commands. It works on the admin's own setup arena, or on any arena
 * named as the second word.
 */
public class EnableCommand extends SubCommand {
    @Override
    public String getName() {
        return "enable";
    }

    @Override
    public String getDescription() {
        return "Enable the arena once it is ready; ends the setup";
    }

    @Override
    public String getSyntax() {
        return "/bw enable <arena>";
    }

    @Override
    public String getExample() {
        return "/bw enable arena1";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // For "/bw enable arena1" the target is arenaByName.get("arena1"); with no second word it
        // is the setup arena passed in.
        IArena target = args.length > 1 ? Arena.arenaByName.get(args[1]) : arena;
        if (target == null) {
            player.sendMessage(ChatColor.RED + "No arena " + args[1] + ".");
            return;
        }
        // The report lists every team with its spawn and bed state, so the admin sees which team
        // is short. It does not count the teams; that part is only in the heading.
        if (!target.canBeEnabled()) {
            player.sendMessage(ChatColor.RED + target.getArenaName() + " needs at least two teams, each with its spawn and bed:");
            for (Team team : target.getTeams().values())
                player.sendMessage(ChatColor.GRAY + team.getName() + ": spawn " + (team.isSpawnSet() ? "set" : "missing")
                        + ", bed " + (team.isBedSet() ? "set" : "missing"));
            return;
        }
        // The arena is enabled before it is saved, so the saved form is the enabled one.
        target.enable();
        Arena.save(target);
        // The whole setup list is emptied, not only the caller, so every admin on this arena stops
        // getting its setup commands.
        target.getPlayersOnSetup().clear();
        player.sendMessage(ChatColor.GREEN + target.getArenaName() + " is enabled.");
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Arena names are not suggested here; BedwarsCommand turns null into no completions.
        return null;
    }
}
