/*
 * The /bw executor and tab completer. It keeps three command lists: a player on an arena's setup
 * list gets the setup commands with that arena, a player in an arena the game commands with that
 * arena, anyone else the lobby commands with a null arena. An unknown or missing subcommand lists
 * the syntax and description of the player's list.
 */
package com.l299l.newbedwars.commands.bedwars;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.ArenaInfoCommand;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.CreateTeamCommand;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.EnableCommand;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.SetBedCommand;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.SetSpawnCommand;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.SetupCommand;
import com.l299l.newbedwars.commands.bedwars.admin.setup.basic.SetupModeCommand;
import com.l299l.newbedwars.commands.bedwars.player.JoinCommand;
import com.l299l.newbedwars.commands.bedwars.player.LeaveCommand;
import com.l299l.newbedwars.commands.bedwars.player.ShopCommand;

import java.util.ArrayList;
import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Sends each /bw call to a subcommand from one of three lists. The player's arena picks the list,
 * and the same choice drives tab completion, so a player is only offered commands they can run.
 */
public class BedwarsCommand implements CommandExecutor, TabCompleter {

    /**
     * Wrapped in ArrayList because List.of alone is unmodifiable; the constructor hands these
     * lists to the CloudeWars calls.
     */
    private final List<SubCommand> lobbyCommands = new ArrayList<>(List.of(new SetupCommand(), new JoinCommand()));
    private final List<SubCommand> gameCommands = new ArrayList<>(List.of(new LeaveCommand(), new ShopCommand()));
    private final List<SubCommand> setupCommands = new ArrayList<>(List.of(new SetupModeCommand(), new ArenaInfoCommand(),
            new CreateTeamCommand(), new SetSpawnCommand(), new SetBedCommand(), new EnableCommand()));

    /**
     * Field initialisers run before this body, so all three lists exist when they are passed on.
     */
    public BedwarsCommand() {
        CloudeWars.addPlayerCommands(lobbyCommands, gameCommands);
        CloudeWars.addSetupCommands(setupCommands);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders are refused. Returning true keeps Bukkit from
        // printing the command's usage text as well.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use /bw.");
            return true;
        }
        IArena arena = arenaOf(player);
        List<SubCommand> commands = commandsOf(player, arena);
        // With no arguments, or a name not in this player's list, subCommand stays null and the
        // help listing below is sent.
        SubCommand subCommand = args.length == 0 ? null : find(commands, args[0]);
        if (subCommand == null) {
            // Only the player's current list is shown; an admin in setup does not see the lobby
            // commands.
            for (SubCommand listed : commands)
                player.sendMessage(ChatColor.GOLD + listed.getSyntax() + ChatColor.GRAY + " - " + listed.getDescription());
            return true;
        }
        // The full args array is passed, so args[0] is the subcommand name and its own arguments
        // start at args[1].
        subCommand.perform(player, args, arena);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player player)) return List.of();
        List<SubCommand> commands = commandsOf(player, arenaOf(player));
        // While the first word is being typed, every name in the list is returned, not filtered by
        // what was typed.
        if (args.length <= 1) return commands.stream().map(SubCommand::getName).toList();
        SubCommand subCommand = find(commands, args[0]);
        // A subcommand returning null, or an unknown first word, both end as an empty list.
        List<String> completions = subCommand == null ? null : subCommand.getSubcommandArguments(player, args);
        return completions == null ? List.of() : completions;
    }

    /**
     * A setup arena wins over an arena the player is playing in.
     */
    private static IArena arenaOf(Player player) {
        IArena setup = Arena.ofSetup(player);
        return setup != null ? setup : Arena.ofPlayer(player);
    }

    /**
     * An arena whose setup list holds the player gives the setup commands; any other arena gives
     * the game commands.
     */
    private List<SubCommand> commandsOf(Player player, IArena arena) {
        if (arena == null) return lobbyCommands;
        return arena.getPlayersOnSetup().contains(player.getUniqueId()) ? setupCommands : gameCommands;
    }

    /**
     * Matching ignores case, so "/bw SETUP" finds "setup". The first match in list order wins, so
     * a later command with the same name is never reached.
     */
    private static SubCommand find(List<SubCommand> commands, String name) {
        return commands.stream().filter(command -> command.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
