/*
 * Subcommand that puts the admin on the setup list of the named arena, making a new arena in the admin's world when no arena has that name;
 * an enabled arena is disabled until /bw enable.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SetupCommand extends SubCommand {
    @Override
    public String getName() {
        return "setup";
    }

    @Override
    public String getDescription() {
        return "Set up an arena; an unknown name makes a new arena in your world";
    }

    @Override
    public String getSyntax() {
        return "/bw setup <arena>";
    }

    @Override
    public String getExample() {
        return "/bw setup arena1";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        if (args.length != 2) {
            player.sendMessage(ChatColor.RED + "Usage: " + getSyntax());
            return;
        }
        IArena target = Arena.arenaByName.get(args[1]);
        if (target == null) target = new Arena(args[1], player.getWorld());
        if (target.isEnabled()) target.disable();
        if (!target.getPlayersOnSetup().contains(player.getUniqueId())) target.getPlayersOnSetup().add(player.getUniqueId());
        player.sendMessage(ChatColor.GREEN + "You are setting up " + target.getArenaName() + ".");
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        return null;
    }
}
