/*
 * Static entry point that builds and holds every CloudeWars feature. reload reads cloudewars.yml
 * and derives the team-color palette, then creates the team blocks, block marks, symmetry, trims,
 * snow golems and proxy mode in dependency order, registering the listeners among them. Other code
 * reaches the features through static accessors and hooks, which do nothing or return their input
 * unchanged while a feature is still null. Every feature is null until reload first runs. Messages
 * are looked up under messages.* in the same config and sent as components built from legacy
 * ampersand colour codes.
 */
package me.quavotec.cloudewars;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.CustomItemManager;
import com.l299l.newbedwars.arena.shops.customitems.PriceType;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.OnBuyEvent;
import com.l299l.newbedwars.arena.team.Team;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.quavotec.cloudewars.cosmetics.ArmorTrims;
import me.quavotec.cloudewars.cosmetics.TrimCommand;
import me.quavotec.cloudewars.items.SnowGolemLogic;
import me.quavotec.cloudewars.items.SnowGolems;
import me.quavotec.cloudewars.mapmaker.BuildSymmetry;
import me.quavotec.cloudewars.mapmaker.SetBuildSymmetryCommand;
import me.quavotec.cloudewars.mapmaker.SyncSymmetryCommand;
import me.quavotec.cloudewars.proxy.ProxyMode;
import me.quavotec.cloudewars.teams.TeamBlockMarks;
import me.quavotec.cloudewars.teams.TeamBlocks;
import me.quavotec.cloudewars.teams.TeamColorRandomizer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.Nullable;

public final class CloudeWars {

    private static final String CONFIG_FILE = "cloudewars.yml";

    /**
     * Starts empty, so message lookups before the first reload fall back to the raw key; replaced
     * wholesale on every reload.
     */
    private static YamlConfiguration config = new YamlConfiguration();
    /**
     * Each feature field stays null until reload and is replaced by a new instance on every
     * reload.
     */
    private static @Nullable ProxyMode proxy;
    private static @Nullable ArmorTrims trims;
    private static @Nullable TeamBlocks teamBlocks;
    private static @Nullable TeamBlockMarks teamBlockMarks;
    private static @Nullable TeamColorRandomizer teamColors;
    private static @Nullable SnowGolems snowGolems;
    private static @Nullable BuildSymmetry symmetry;

    /** The colors offered to players; empty = every color is allowed. */
    private static List<String> teamPalette = List.of();
    /** The resolved palette as actual ChatColors */
    private static Set<ChatColor> paletteColors = EnumSet.noneOf(ChatColor.class);
    /** Palette ChatColor -> lowercase palette name */
    private static Map<ChatColor, String> paletteNames = new EnumMap<>(ChatColor.class);

    private CloudeWars() {
    }

    public static void reload(JavaPlugin plugin) {
        // The config must be loaded first because every step below reads from it.
        config = loadConfig(plugin);

        // Runs before the randomizer is built because the randomizer receives teamPalette, which
        // this call replaces.
        loadTeamColors(plugin);
        teamColors = new TeamColorRandomizer(plugin, config.getBoolean("random-team-colors"), teamPalette);

        teamBlocks = new TeamBlocks(plugin, section("team-wood"));
        // Needs the team blocks built just above, and the symmetry below needs these marks, so the
        // order of these constructions is fixed. The listeners of an earlier reload are dropped, so
        // no event is handled twice.
        if (teamBlockMarks != null)
            HandlerList.unregisterAll(teamBlockMarks);
        teamBlockMarks = new TeamBlockMarks(plugin, teamBlocks, loadTeamNumbers(plugin));
        plugin.getServer().getPluginManager().registerEvents(teamBlockMarks, plugin);

        symmetry = new BuildSymmetry(plugin, teamBlockMarks, config);

        trims = new ArmorTrims(plugin, section("trims.materials"));

        if (snowGolems != null)
            HandlerList.unregisterAll(snowGolems);
        snowGolems = new SnowGolems(plugin, config);
        plugin.getServer().getPluginManager().registerEvents(snowGolems, plugin);

        if (proxy != null)
            HandlerList.unregisterAll(proxy);
        proxy = new ProxyMode(plugin, config);
        proxy.enable();
    }

    /** Adds the snow golem item unless the shop already has it */
    public static void addItems(CustomItemManager items) {
        if (items.getCustomItem("SnowGolem") == null) {
            items.createCustomItem("SnowGolem", Material.SNOW_GOLEM_SPAWN_EGG,
                    5, PriceType.GOLD, 1, new SnowGolemLogic(), OnBuyEvent.GIVE_ITEM);
        }
    }

    public static @Nullable SnowGolems snowGolems() {
        return snowGolems;
    }

    public static @Nullable BuildSymmetry symmetry() {
        return symmetry;
    }

    public static void addPlayerCommands(List<SubCommand> lobbyCommands, List<SubCommand> gameCommands) {
        // One instance is shared by both lists, so the trim command is available in the lobby and
        // during a game.
        TrimCommand trim = new TrimCommand();
        lobbyCommands.add(trim);
        gameCommands.add(trim);
    }

    public static void addSetupCommands(List<SubCommand> setupCommands) {
        setupCommands.add(new SetBuildSymmetryCommand());
        setupCommands.add(new SyncSymmetryCommand());
    }

    /** Called when a game starts */
    public static void onGameStart(IArena arena) {
        // Both hooks here and in onArenaDisabled skip silently before the first reload, while the
        // features are still null.
        if (teamColors != null)
            teamColors.randomize(arena);

        // After the randomizer, so the marks follow the new colors
        if (teamBlockMarks != null)
            teamBlockMarks.recolor(arena);
    }

    /** Called when an arena is disabled */
    public static void onArenaDisabled(IArena arena) {
        if (teamColors != null)
            teamColors.clear(arena);
    }

    /** The palette name of a color, or null when it is no palette color;
     *  rebuilt on reload. */
    public static @Nullable String colorName(ChatColor color) {
        return paletteNames.get(color);
    }

    public static void onArenaLeave(Player player) {
        if (proxy != null)
            proxy.onArenaLeave(player);
    }

    /** Trims the team armor */
    public static ItemStack[] decorateArmor(Player player, ChatColor teamColor, ItemStack[] armor) {
        // Before the first reload trims is null and the armor array comes back untouched.
        return trims == null ? armor : trims.decorate(player, teamColor, armor);
    }

    /** A team block's material for this player's team */
    public static Material teamMaterial(Player player, Material material) {
        // The arena is found by the player's world. A player outside any arena or in no team gets
        // the passed material back unchanged, as does every player before the first reload.
        IArena arena = Arena.arenaByWorld.get(player.getWorld());
        Team team = arena == null ? null : arena.getTeam(player);
        return teamBlocks != null && team != null ? teamBlocks.forTeam(material, team.getColor()) : material;
    }

    /** The team-color restriction of the setup: when a team-colors list is
     *  set, only its colors are allowed. Sends the rejection itself. */
    public static boolean checkTeamColor(Player player, ChatColor color) {
        // An empty palette means no restriction, so every color passes; otherwise the rejection
        // lists the palette names as written in the config, e.g. red, blue.
        if (!paletteColors.isEmpty() && !paletteColors.contains(color)) {
            send(player, "team-color-not-allowed", "colors", String.join(", ", teamPalette));
            return false;
        }

        return true;
    }

    /** The team-color palette, upper case */
    public static List<String> teamColorNames() {
        // The stored names keep their config casing; only this returned copy is upper-cased.
        return teamPalette.stream().map(color -> color.toUpperCase(Locale.ROOT)).toList();
    }

    public static @Nullable ArmorTrims trims() {
        return trims;
    }

    public static void send(CommandSender to, String key, String... replacements) {
        to.sendMessage(message(key, replacements));
    }

    public static void actionBar(Player to, String key, String... replacements) {
        to.sendActionBar(message(key, replacements));
    }

    /**
     * Finds messages.<key> in the config, or uses the key itself as the text when it is missing,
     * then fills the {name} placeholders and parses & colour codes.
     */
    private static Component message(String key, String... replacements) {
        String text = config.getString("messages." + key);
        if (text == null)
            text = key;

        // Replacements come in name/value pairs and a trailing unpaired name is ignored; for
        // example ("piece", "helmet") turns {piece} into helmet.
        for (int i = 0; i + 1 < replacements.length; i += 2)
            text = text.replace("{" + replacements[i] + "}", replacements[i + 1]);

        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }

    /** The team-numbers section: plain names in slot order; every entry that
     *  is no block color is kept but warned about (that team gets no team blocks). */
    private static List<String> loadTeamNumbers(JavaPlugin plugin) {
        List<String> colors = new ArrayList<>();
        for (String name : config.getStringList("team-numbers")) {
            // Warned entries are still added so later entries keep their slot; the team number in
            // the warning is 1-based, so a bad second entry reports team 2.
            if (!TeamBlocks.isDyeColor(name))
                plugin.getLogger().warning("cloudewars.yml team-numbers: '" + name + "' is no block color; team " + (colors.size() + 1) + " gets no team blocks");

            colors.add(name.toLowerCase(Locale.ROOT));
        }

        return List.copyOf(colors);
    }

    private static void loadTeamColors(JavaPlugin plugin) {
        // Builds into locals and assigns all three fields only after the whole list has been read,
        // so the palette fields are replaced together.
        List<String> names = new ArrayList<>();
        Set<ChatColor> colors = EnumSet.noneOf(ChatColor.class);
        Map<ChatColor, String> namesByColor = new EnumMap<>(ChatColor.class);
        for (String name : config.getStringList("team-colors")) {
            ChatColor color = TeamColors.fromName(name);
            // Unknown names are skipped with a warning, so they appear neither in the palette nor
            // in the rejection message.
            if (color == null) {
                plugin.getLogger().warning("cloudewars.yml team-colors: skipping unknown color '" + name + "'");
                continue;
            }

            // The palette keeps each name as written, while the name map stores it lower-cased; if
            // two names resolve to the same color, the later one wins in the map.
            names.add(name);
            colors.add(color);
            namesByColor.put(color, name.toLowerCase(Locale.ROOT));
        }

        teamPalette = List.copyOf(names);
        paletteColors = colors;
        paletteNames = namesByColor;
    }

    private static @Nullable ConfigurationSection section(String path) {
        // Returns null when the path is missing or holds a plain value rather than a section.
        return config.get(path) instanceof ConfigurationSection section ? section : null;
    }

    /** Copies the bundled cloudewars.yml to the data folder once, then loads
     *  it on top of the bundled defaults, so missing keys fall back to the
     *  bundled values. */
    private static YamlConfiguration loadConfig(JavaPlugin plugin) {
        File file = new File(plugin.getDataFolder(), CONFIG_FILE);
        // saveResource runs only when the file is absent, so edits in the data folder are never
        // overwritten.
        if (!file.exists())
            plugin.saveResource(CONFIG_FILE, false);

        YamlConfiguration loaded = YamlConfiguration.loadConfiguration(file);
        InputStream bundled = plugin.getResource(CONFIG_FILE);
        if (bundled != null)
            loaded.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));

        return loaded;
    }

}
