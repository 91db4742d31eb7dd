/*
 * Subcommand that creates a team of the arena being set up, in a colour the team-colour palette allows.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import me.quavotec.cloudewars.CloudeWars;
import me.quavotec.cloudewars.TeamColors;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Registered among the setup commands, so arena is the one the admin is setting up.
 */
public class CreateTeamCommand extends SubCommand {
    @Override
    public String getName() {
        return "createTeam";
    }

    @Override
    public String getDescription() {
        return "Create a team in one of the team colours";
    }

    @Override
    public String getSyntax() {
        return "/bw createTeam <name> <color>";
    }

    @Override
    public String getExample() {
        return "/bw createTeam red red";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // Exactly three words are needed. For "/bw createTeam red red", args is ["createTeam",
        // "red", "red"]: args[1] is the team name and args[2] the colour. Too few or too many
        // words, or an unknown colour name, all give the usage line.
        ChatColor color = args.length == 3 ? TeamColors.fromName(args[2]) : null;
        if (color == null) {
            player.sendMessage(ChatColor.RED + "Usage: " + getSyntax() + " (a team colour)");
            return;
        }
        // The palette check sends its own refusal.
        if (!CloudeWars.checkTeamColor(player, color)) return;
        // The duplicate check runs after the colour checks, so a bad colour is reported first even
        // when the name is also taken.
        if (arena.getTeam(args[1]) != null) {
            player.sendMessage(ChatColor.RED + "Team " + args[1] + " exists already.");
            return;
        }
        // Only reached once the colour is known, allowed by the palette and the name is free.
        arena.createTeam(args[1], color);
        // The team name is printed in its new colour; the following GREEN switches the rest of the
        // line back.
        player.sendMessage(ChatColor.GREEN + "Team " + color + args[1] + ChatColor.GREEN + " created.");
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Colour names are offered only while the third word is typed; the team name gets no
        // suggestions.
        return args.length == 3 ? CloudeWars.teamColorNames() : null;
    }
}
