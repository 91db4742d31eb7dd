/* Stand-in of the Paper API for this project: the host: loads the plugin named in plugin.yml, keeps worlds, players and entities, advances ticks. */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.Nullable;

public final class StandInServer implements Server {
    private static final Formatter FORMAT = new SimpleFormatter();
    private final File root;
    private final List<LogRecord> logs = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> granted = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final Map<Plugin, Set<String>> channels = new HashMap<>();
    private final Messenger messenger = new Messenger() {
        @Override
        public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
            // Any channel string is stored as given, unlike Paper, whose messenger validates the
            // channel name first.
            channels.computeIfAbsent(plugin, p -> new HashSet<>()).add(channel);
        }
        @Override
        public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
            return channels.getOrDefault(plugin, Set.of()).contains(channel);
        }
    };
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final List<StandInEntity> entities = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>(); // lower-case names and aliases
    private @Nullable Consumer<String> playerOutput;
    private StandInServer(File root) {
        this.root = root;
    }
    /** A new empty server with the world "world", made the current Bukkit server. */
    public static StandInServer start(File root) {
        StandInServer server = new StandInServer(root);
        Bukkit.setServer(server);
        server.addWorld("world");
        return server;
    }
    /** Loads, sets up and enables the plugin plugin.yml (from the context class loader) names; an onEnable failure is logged and disables it. */
    public JavaPlugin loadPlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader.getResource("plugin.yml");
        if (url == null)
            throw new IllegalStateException("No plugin.yml on the class path");
        JavaPlugin plugin;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            YamlConfiguration description = YamlConfiguration.loadConfiguration(reader);
            String name = description.getString("name");
            plugin = Class.forName(description.getString("main"), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
            call(plugin, "init", new Class<?>[] {Server.class, String.class, File.class, Logger.class},
                    this, name, new File(new File(root, "plugins"), name), newLogger(name));
            ConfigurationSection section = description.getConfigurationSection("commands");
            if (section != null)
                for (String label : section.getKeys(false))
                    addCommand(plugin, label, section.get(label + ".aliases"), section.getString(label + ".usage"));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plugin of " + url, e);
        }
        plugins.add(plugin);
        plugin.onLoad();
        try {
            // No PluginEnableEvent is fired here, unlike Paper, which fires one when a plugin is
            // enabled; disable likewise fires no PluginDisableEvent.
            call(plugin, "setEnabled", new Class<?>[] {boolean.class}, true);
        } catch (Throwable e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            disable(plugin);
        }
        return plugin;
    }
    private void addCommand(JavaPlugin plugin, String label, @Nullable Object aliases, @Nullable String usage) throws ReflectiveOperationException {
        Constructor<PluginCommand> constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
        constructor.setAccessible(true);
        PluginCommand command = constructor.newInstance(label, plugin);
        command.setAliases(aliases instanceof List<?> list ? list.stream().map(String::valueOf).toList()
                : aliases == null ? List.of() : List.of(String.valueOf(aliases)));
        if (usage != null)
            command.setUsage(usage);
        // Only the plain label and aliases are registered, unlike Paper, which also registers each
        // under the plugin's lower-case name as a prefix, as in "name:label".
        commands.putIfAbsent(label.toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases())
            commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
    }
    private static void call(JavaPlugin plugin, String method, Class<?>[] types, Object... args) {
        try {
            Method hook = JavaPlugin.class.getDeclaredMethod(method, types);
            hook.setAccessible(true);
            hook.invoke(plugin, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r)
                throw r;
            if (e.getCause() instanceof Error error)
                throw error;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
    private void disable(JavaPlugin plugin) {
        if (!plugin.isEnabled())
            return;
        try {
            call(plugin, "setEnabled", new Class<?>[] {boolean.class}, false);
        } catch (Throwable e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        scheduler.cancelTasks(plugin);
        pluginManager.unregister(plugin);
        channels.remove(plugin);
    }
    /** Calls onDisable of every enabled plugin and marks it disabled (its tasks and listeners are dropped). */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--)
            disable(plugins.get(i));
    }
    public StandInWorld addWorld(String name) {
        if (worlds.containsKey(name))
            throw new IllegalArgumentException("World " + name + " exists already");
        StandInWorld world = new StandInWorld(this, name);
        worlds.put(name, world);
        return world;
    }
    /** Grants a player a permission, kept by name like a permissions file: it holds before the join too. */
    public void grant(String playerName, String permission) {
        granted.computeIfAbsent(playerName.toLowerCase(Locale.ROOT), name -> new HashSet<>()).add(permission);
    }
    boolean isGranted(String playerName, String permission) {
        return granted.getOrDefault(playerName.toLowerCase(Locale.ROOT), Set.of()).contains(permission);
    }
    /** An online player at the spawn of "world" with the offline-mode UUID; fires PlayerJoinEvent. */
    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(this, name, worlds.get("world").getSpawnLocation());
        if (players.containsKey(player.getUniqueId()))
            throw new IllegalStateException(name + " is online already");
        player.setOutput(playerOutput);
        players.put(player.getUniqueId(), player);
        entities.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }
    /** The output hook (see StandInPlayer.setOutput) every player gets when joining. */
    public void setPlayerOutput(@Nullable Consumer<String> output) {
        playerOutput = output;
    }
    /** The player is offline and gone. */
    public void quit(StandInPlayer player) {
        if (!player.isOnline())
            return;
        // No PlayerQuitEvent is fired here, unlike Paper, which fires one when a player leaves.
        player.disconnect();
        players.remove(player.getUniqueId());
        entities.remove(player);
    }
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            scheduler.tick();
    }
    /** Completions for a line like "bw trim " (the last argument may be empty); none for unknown commands or a null answer. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null || parts.length < 2)
            return List.of();
        try {
            List<String> completions = command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            return completions == null ? List.of() : completions;
        } catch (Throwable e) {
            command.getPlugin().getLogger().log(Level.SEVERE, "Exception when " + sender.getName() + " attempted to tab complete " + line, e);
            return List.of();
        }
    }
    /** Runs a command line ("/" optional); unknown labels tell the sender "Unknown command"; an executor exception is logged. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
        String label = parts.length == 0 ? "" : parts[0].toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            command.getPlugin().getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine
                    + "' in plugin " + command.getPlugin().getName(), e);
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }
    /** Every record logged by the server and plugin loggers (modifiable). */
    public List<LogRecord> logs() {
        return logs;
    }
    /** A logger that keeps its records in logs() and prints them to standard error. */
    private Logger newLogger(String name) {
        Logger log = new Logger(name, null) {
        };
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logs.add(record);
                System.err.println("[" + record.getLevel() + "] [" + name + "] " + FORMAT.formatMessage(record));
                if (record.getThrown() != null)
                    record.getThrown().printStackTrace(System.err);
            }
            @Override
            public void flush() {
            }
            @Override
            public void close() {
            }
        });
        return log;
    }
    List<StandInEntity> entities() {
        return entities;
    }
    void addEntity(StandInEntity entity) {
        entities.add(entity);
    }
    void removeEntity(StandInEntity entity) {
        entities.remove(entity);
    }
    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }
    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
    @Override
    public Messenger getMessenger() {
        return messenger;
    }
    @Override
    public @Nullable World getWorld(String name) {
        // The lookup matches exact case here, unlike Paper, which matches world names ignoring
        // case.
        return worlds.get(name);
    }
    @Override
    public @Nullable Player getPlayer(UUID id) {
        return players.get(id);
    }
    public Collection<? extends Player> getOnlinePlayers() {
        // This returns a copy taken now, unlike Paper, where it is a live read-only view of the
        // online players.
        return List.copyOf(players.values());
    }
    @Override
    public @Nullable PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
    @Override
    public Inventory createInventory(@Nullable InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0)
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (" + size + ")");
        return new StandInInventory(owner, size, title);
    }
    @Override
    public BlockData createBlockData(Material material, @Nullable String data) {
        return StandInBlockData.parse(material, data == null ? "" : data);
    }
}
