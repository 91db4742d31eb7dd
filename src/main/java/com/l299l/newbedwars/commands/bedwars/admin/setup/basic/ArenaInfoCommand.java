/*
 * Subcommand that opens the arena info GUI of the arena being set up.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;
import com.l299l.newbedwars.gui.configuration.setup.guis.ArenaInfoGUI;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Registered in BedwarsCommand's setup list, so perform receives the arena whose setup list holds
 * the player.
 */
public class ArenaInfoCommand extends SubCommand {
    @Override
    public String getName() {
        return "arenaInfo";
    }

    @Override
    public String getDescription() {
        return "Show the setup state of the arena";
    }

    @Override
    public String getSyntax() {
        return "/bw arenaInfo";
    }

    @Override
    public String getExample() {
        return "/bw arenaInfo";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // A new GUI is built on each call, so it shows the arena's state at that moment; any extra
        // arguments are ignored.
        player.openInventory(new ArenaInfoGUI(arena).getInventory());
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Null tells BedwarsCommand there are no completions; it turns that into an empty list.
        return null;
    }
}
