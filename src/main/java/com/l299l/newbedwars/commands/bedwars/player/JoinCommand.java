/*
 * Subcommand that puts the player into the named arena, while it is enabled, waiting or starting and not full.
 */
package com.l299l.newbedwars.commands.bedwars.player;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * In the lobby list, so the arena passed in is null and the target comes only from the typed name.
 */
public class JoinCommand extends SubCommand {
    @Override
    public String getName() {
        return "join";
    }

    @Override
    public String getDescription() {
        return "Join an arena";
    }

    @Override
    public String getSyntax() {
        return "/bw join <arena>";
    }

    @Override
    public String getExample() {
        return "/bw join arena1";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // Exactly two words are needed; any other count gives the usage line, as an unknown arena
        // name does.
        IArena target = args.length == 2 ? Arena.arenaByName.get(args[1]) : null;
        if (target == null) {
            player.sendMessage(ChatColor.RED + "Usage: " + getSyntax() + " (an existing arena)");
        } else if (!target.join(player)) {
            player.sendMessage(ChatColor.RED + "You can't join " + target.getArenaName() + " now.");
        }
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Offers every arena name while the second word is typed, taken as a copy of the key set
        // at that moment.
        return args.length == 2 ? List.copyOf(Arena.arenaByName.keySet()) : null;
    }
}
