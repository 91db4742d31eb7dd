/*
 * Keeps each player's chosen trim pattern per armor piece and applies it to team armor. The trim
 * material is picked by team color from the trims.materials config. Patterns and materials are
 * looked up in the server registries by namespaced key. Choices load from the save file once in
 * the constructor, live in memory, and the whole file is rewritten after every change. decorate
 * does the trimming, and refresh re-applies it to worn armor during a running game.
 */
package me.quavotec.cloudewars.cosmetics;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.GameStatus;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;

import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.StreamSupport;

import me.quavotec.cloudewars.TeamColors;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.Nullable;

/**
 * The player-chosen trims on top of the team material: one trim pattern per
 * armor piece, materials come from the team color. Saved per player UUID in
 * {@code trims.yml}.
 */
public final class ArmorTrims {

    private static final String SAVE_FILE = "trims.yml";

    private final JavaPlugin plugin;
    private final File saveFile;
    private final Registry<TrimPattern> patterns = RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_PATTERN);
    /**
     * Team colors without a valid entry in the config are absent from this map, and their armor
     * gets no trim.
     */
    private final Map<ChatColor, TrimMaterial> materials = new EnumMap<>(ChatColor.class);
    /**
     * Maps a player UUID to the chosen patterns; a player gets an entry once they set or remove a
     * trim, or when the save file lists them.
     */
    private final Map<UUID, Map<ArmorPiece, TrimPattern>> choices = new HashMap<>();

    public ArmorTrims(JavaPlugin plugin, @Nullable ConfigurationSection materialsConfig) {
        this.plugin = plugin;
        this.saveFile = new File(plugin.getDataFolder(), SAVE_FILE);

        loadMaterials(materialsConfig);
        loadChoices();
    }

    /** A trim pattern from a "namespace:path" or "path" name, case-insensitive */
    public @Nullable TrimPattern pattern(String name) {
        // Lower-casing first makes case irrelevant; a bare name such as sentry becomes
        // minecraft:sentry, and text that is no valid key yields null.
        NamespacedKey key = NamespacedKey.fromString(name.toLowerCase(Locale.ROOT));
        return key == null ? null : patterns.get(key);
    }

    /** The names accepted by {@link #pattern}, sorted */
    public List<String> patternNames() {
        return StreamSupport.stream(patterns.spliterator(), false)
                .map(ArmorTrims::name)
                .sorted()
                .toList();
    }

    /** A {@code null} pattern removes the piece's trim. */
    public void setTrim(UUID player, ArmorPiece piece, @Nullable TrimPattern pattern) {
        // Creates an empty map for a first-time player; removing an unset piece changes nothing
        // but still rewrites the file.
        Map<ArmorPiece, TrimPattern> chosen = choices.computeIfAbsent(player, id -> new EnumMap<>(ArmorPiece.class));
        if (pattern == null) {
            chosen.remove(piece);
        } else {
            chosen.put(piece, pattern);
        }

        saveChoices();
    }

    /** Trims the armor with the team color's material and the player's
     *  patterns */
    public ItemStack[] decorate(Player player, @Nullable ChatColor teamColor, ItemStack[] armor) {
        TrimMaterial material = teamColor == null ? null : materials.get(teamColor);
        Map<ArmorPiece, TrimPattern> chosen = choices.getOrDefault(player.getUniqueId(), Map.of());

        // values() is in declaration order, so armor index 0 is BOOTS and index 3 is HELMET.
        ArmorPiece[] pieces = ArmorPiece.values();

        // A missing material or pattern removes any trim the piece already has
        for (int i = 0; i < Math.min(armor.length, pieces.length); i++) {
            ItemStack item = armor[i];
            if (item == null || !(item.getItemMeta() instanceof ArmorMeta meta))
                continue;

            TrimPattern pattern = chosen.get(pieces[i]);
            // Example: with red mapped to a material and sentry chosen for CHESTPLATE, a red
            // player's item at index 2 gets that material and pattern.
            meta.setTrim(material == null || pattern == null ? null : new ArmorTrim(material, pattern));
            item.setItemMeta(meta);
        }

        // The items in the passed array are changed in place and the same array is returned.
        return armor;
    }

    /** Puts the chosen trims on the worn armor while the player plays in an
     *  arena */
    public void refresh(Player player) {
        IArena arena = Arena.arenaByWorld.get(player.getWorld());
        // Only a player counted in a playing arena in their own world is refreshed; anyone else is
        // left unchanged.
        if (arena == null || arena.status() != GameStatus.playing || !arena.isPlayerInArena(player))
            return;

        Team team = arena.getTeam(player);
        // A player without a team keeps their armor as it is; otherwise the decorated contents are
        // written back to the inventory.
        if (team != null)
            player.getInventory().setArmorContents(decorate(player, team.getColor(), player.getInventory().getArmorContents()));
    }

    private void loadMaterials(@Nullable ConfigurationSection config) {
        if (config == null)
            return;

        Registry<TrimMaterial> registry = RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_MATERIAL);
        for (String colorName : config.getKeys(false)) {
            // Each key is a team color name and its value a trim material key, for example red:
            // redstone.
            String materialName = config.getString(colorName, "");
            NamespacedKey key = NamespacedKey.fromString(materialName.toLowerCase(Locale.ROOT));
            TrimMaterial material = key == null ? null : registry.get(key);

            ChatColor color = TeamColors.fromName(colorName);
            // Entries with an unknown color or material are skipped with a warning, and the rest
            // still load.
            if (color == null || material == null) {
                plugin.getLogger().warning("cloudewars.yml trims.materials: skipping '" + colorName + ": " + materialName + "' (unknown team color or trim material)");
                continue;
            }

            materials.put(color, material);
        }
    }

    private void loadChoices() {
        if (!saveFile.exists())
            return;

        YamlConfiguration saved = YamlConfiguration.loadConfiguration(saveFile);
        for (String playerId : saved.getKeys(false)) {
            // Keys that are no valid UUID or hold no section are skipped; within a player, unknown
            // pieces or patterns are dropped silently.
            ConfigurationSection pieces = saved.getConfigurationSection(playerId);
            UUID uuid = parseUuid(playerId);
            if (pieces == null || uuid == null)
                continue;

            Map<ArmorPiece, TrimPattern> chosen = new EnumMap<>(ArmorPiece.class);
            for (String pieceId : pieces.getKeys(false)) {
                ArmorPiece piece = ArmorPiece.byId(pieceId);
                TrimPattern pattern = pattern(pieces.getString(pieceId, ""));
                if (piece != null && pattern != null)
                    chosen.put(piece, pattern);
            }

            // Stored even when every piece was dropped, leaving an empty map.
            choices.put(uuid, chosen);
        }
    }

    private void saveChoices() {
        YamlConfiguration saved = new YamlConfiguration();
        // Written as <uuid>.<piece>: <name>; players whose map is empty write no keys and so
        // vanish from the file.
        choices.forEach((uuid, chosen) -> chosen.forEach((piece, pattern) ->
                saved.set(uuid + "." + piece.id(), name(pattern))));

        try {
            saved.save(saveFile);
        } catch (IOException e) {
            // A failed save is only logged, and the in-memory choice is kept.
            plugin.getLogger().warning("Could not save " + SAVE_FILE + ": " + e.getMessage());
        }
    }

    /** Vanilla patterns as the bare name users type, everything else as is */
    private static String name(TrimPattern pattern) {
        NamespacedKey key = pattern.getKey();
        // Both forms read back through pattern, which adds the minecraft namespace to bare names
        // again.
        return key.getNamespace().equals(NamespacedKey.MINECRAFT) ? key.getKey() : key.asString();
    }

    private static @Nullable UUID parseUuid(String text) {
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
