/*
 * Subcommand with fixed name, description, syntax and example strings that opens the basic
 * configuration GUI for the player who ran it, without consulting the arena argument.
 */
package com.l299l.newbedwars.commands.bedwars.admin.setup.basic;

import com.l299l.newbedwars.NewBedwars;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;
import com.l299l.newbedwars.gui.configuration.setup.guis.BasicConfigurationGUI;

import java.util.List;

import org.bukkit.entity.Player;

public class SetupModeCommand extends SubCommand {
    @Override
    public String getName() {
        return "setupMode";
    }

    @Override
    public String getDescription() {
        return "Open the setup mode selection GUI";
    }

    @Override
    public String getSyntax() {
        return "/bw setupMode";
    }

    @Override
    public String getExample() {
        return "/bw setupMode";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // A new BasicConfigurationGUI is built on each call from the plugin's GUI manager, and its
        // inventory is opened immediately. No arguments are checked.
        player.openInventory(new BasicConfigurationGUI(NewBedwars.plugin.getGuiManager(), player).getInventory());
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // Returns null rather than an empty list, so callers must null-check before iterating.
        return null;
    }
}
