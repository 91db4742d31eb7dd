/*
 * The plugin's main class, named in plugin.yml. onEnable loads the CloudeWars features, makes the
 * shop's custom items and the GUI manager, registers the listeners and the /bw command, and loads
 * the saved arenas.
 */
package com.l299l.newbedwars;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.shops.customitems.CustomItemListener;
import com.l299l.newbedwars.arena.shops.customitems.CustomItemManager;
import com.l299l.newbedwars.commands.bedwars.BedwarsCommand;
import com.l299l.newbedwars.gui.GuiManager;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class NewBedwars extends JavaPlugin {

    public static NewBedwars plugin;

    private GuiManager guiManager;
    private CustomItemManager customItemManager;

    @Override
    public void onEnable() {
        plugin = this;
        CloudeWars.reload(this);

        customItemManager = new CustomItemManager(this);
        CloudeWars.addItems(customItemManager);
        guiManager = new GuiManager(this);
        getServer().getPluginManager().registerEvents(new CustomItemListener(customItemManager), this);

        BedwarsCommand command = new BedwarsCommand();
        PluginCommand bw = getCommand("bw");
        bw.setExecutor(command);
        bw.setTabCompleter(command);

        Arena.loadAll();
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    public CustomItemManager getCustomItemManager() {
        return customItemManager;
    }
}
