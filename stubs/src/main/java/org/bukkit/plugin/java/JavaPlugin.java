/* Stand-in of the Paper API for this project: base class of a plugin's main class; the host sets it up. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;
    /**
     * Unlike Bukkit, whose constructor insists on the plugin class loader and sets the plugin up
     * from it, this one does nothing: name, logger, server and data folder stay null until the
     * host calls init, so code in a constructor or field initializer sees null.
     */
    public JavaPlugin() {
    }
    // called by the host (standin.StandInServer) through reflection
    final void init(Server server, String name, File dataFolder, Logger logger) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.logger = logger;
    }
    final void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }
    public void onLoad() {
    }
    public void onEnable() {
    }
    public void onDisable() {
    }
    @Override
    public final String getName() {
        return name;
    }
    public final File getDataFolder() {
        return dataFolder;
    }
    @Override
    public Logger getLogger() {
        return logger;
    }
    public final Server getServer() {
        return server;
    }
    @Override
    public final boolean isEnabled() {
        return enabled;
    }
    /** A resource from the plugin's class loader, null when missing. */
    public @Nullable InputStream getResource(String filename) {
        URL url = getClass().getClassLoader().getResource(filename);
        if (url == null)
            return null;
        try {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
    /** Copies a resource into the data folder; an existing file is kept unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty())
            throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null)
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            if (out.exists() && !replace) {
                logger.warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }
    /** A command of this plugin by name or alias, null when plugin.yml has none. */
    public @Nullable PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name.toLowerCase(Locale.ROOT));
        return command != null && command.getPlugin() == this ? command : null;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
    @Override
    public @Nullable List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}
