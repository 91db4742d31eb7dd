/*
 * One subcommand of /bw. args are the whole /bw arguments, so args[0] is the subcommand's own name;
 * arena is the arena the command list belongs to (null in the lobby list). A null completion
 * means none.
 */
package com.l299l.newbedwars.commands.bedwars;

import com.l299l.newbedwars.arena.IArena;

import java.util.List;

import org.bukkit.entity.Player;

public abstract class SubCommand {
    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract String getExample();

    public abstract void perform(Player player, String[] args, IArena arena);

    public abstract List<String> getSubcommandArguments(Player player, String[] args);
}
