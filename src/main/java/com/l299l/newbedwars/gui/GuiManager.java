/*
 * Made at start: registers the click listeners of the plugin's GUIs.
 */
package com.l299l.newbedwars.gui;

import com.l299l.newbedwars.gui.configuration.setup.settings.ArenaInfoGUISettings;
import com.l299l.newbedwars.gui.configuration.setup.settings.BasicConfigurationGUISettings;
import com.l299l.newbedwars.gui.shop.ShopGUISettings;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Created once the plugin starts.
 */
public class GuiManager {

    /**
     * Each call registers all three listeners again, so a second GuiManager would handle every GUI
     * click twice.
     */
    public GuiManager(JavaPlugin plugin) {
        PluginManager pluginManager = plugin.getServer().getPluginManager();
        pluginManager.registerEvents(new ArenaInfoGUISettings(), plugin);
        pluginManager.registerEvents(new BasicConfigurationGUISettings(), plugin);
        pluginManager.registerEvents(new ShopGUISettings(), plugin);
    }
}
