/*
 * Subcommand that opens the shop of the custom items for the player.
 */
package com.l299l.newbedwars.commands.bedwars.player;

import com.l299l.newbedwars.NewBedwars;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;
import com.l299l.newbedwars.gui.shop.ShopGUI;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * In the game list; the shop it opens does not depend on the player's arena.
 */
public class ShopCommand extends SubCommand {
    @Override
    public String getName() {
        return "shop";
    }

    @Override
    public String getDescription() {
        return "Open the shop";
    }

    @Override
    public String getSyntax() {
        return "/bw shop";
    }

    @Override
    public String getExample() {
        return "/bw shop";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        // A new ShopGUI is built from the plugin's item manager on each call, so items added later
        // show up the next time it opens.
        player.openInventory(new ShopGUI(NewBedwars.plugin.getCustomItemManager()).getInventory());
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        // No arguments, so no completions.
        return null;
    }
}
