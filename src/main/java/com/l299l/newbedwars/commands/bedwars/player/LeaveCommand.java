/*
 * Subcommand that takes the player out of the arena they are in.
 */
package com.l299l.newbedwars.commands.bedwars.player;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * In the game list, so the arena passed in is the one the player is playing in.
 */
public class LeaveCommand extends SubCommand {
    @Override
    public String getName() {
        return "leave";
    }

    @Override
    public String getDescription() {
        return "Leave the arena you are in";
    }

    @Override
    public String getSyntax() {
        return "/bw leave";
    }

    @Override
    public String getExample() {
        return "/bw leave";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // The player leaves first; the message then reads the name from the same arena object.
        arena.leave(player);
        player.sendMessage(ChatColor.YELLOW + "You left " + arena.getArenaName() + ".");
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // leave takes no arguments, so nothing is suggested.
        return null;
    }
}
