/*
 * Maps placeholder block materials to team variants purely by rewriting material names. A WHITE_
 * prefix is replaced by a color name, and an OAK_ prefix, optionally after STRIPPED_, by the wood
 * configured for that color, with fallbacks for log names that differ. teamMaterial holds this
 * name rule, teamData and coloredBed carry block states across by reusing the block data string,
 * and setWithOtherHalf writes a block together with its bed or door partner. The woods and
 * colorNames maps are filled once in the constructor and only read afterwards.
 */
package me.quavotec.cloudewars.teams;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import me.quavotec.cloudewars.TeamColors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Door;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.Nullable;

/**
 * Resolves the "team variants" of blocks: white blocks and oak-wood blocks serve as placeholders
 * that are swapped to a team color or to the team's configured wood. The variant of a block is
 * found by swapping its material prefix or its wood (each keeping all block states), so every
 * oak-based block works with the {@code team-wood} map without listing it.
 */
public final class TeamBlocks {

    /** Dye-colored placeholder materials start with this prefix */
    private static final String DYE_PLACEHOLDER = "WHITE_";

    /** Wood placeholder materials start with this prefix */
    private static final String WOOD_PLACEHOLDER = "OAK_";

    /**
     * Stripped logs and woods put this before the wood name, so it is set aside and put back in
     * front of the team wood.
     */
    private static final String STRIPPED = "STRIPPED_";

    /** Material name parts of blocks that are never swapped */
    private static final List<String> NOT_SWAPPED = List.of("SIGN", "BANNER", "SHULKER_BOX", "SHELF");

    /** team color name -> wood material prefix, e.g. "red" -> "CRIMSON" */
    private final Map<String, String> woods = new HashMap<>();

    /** team base color -> configured team color name */
    private final Map<ChatColor, String> colorNames = new EnumMap<>(ChatColor.class);

    public TeamBlocks(JavaPlugin plugin, @Nullable ConfigurationSection teamWood) {
        // Without the section both maps stay empty, so no wood variants exist and only WHITE_
        // placeholders change.
        if (teamWood == null) {
            return;
        }
        for (String colorName : teamWood.getKeys(false)) {
            String wood = teamWood.getString(colorName, "").toUpperCase(Locale.ROOT);
            ChatColor baseColor = TeamColors.fromName(colorName);
            // Example: "red: crimson" passes because CRIMSON_PLANKS exists, while an unknown color
            // key or a wood with no planks is logged and skipped; a missing value becomes "" and
            // fails the planks check too.
            if (baseColor == null || Material.matchMaterial(wood + "_PLANKS") == null) {
                plugin.getLogger().warning("cloudewars.yml team-wood: skipping '" + colorName + ": " + wood
                        + "' (unknown team color or wood type)");
                continue;
            }
            // Stored lower-case so teamMaterial, which lower-cases its argument, matches whatever
            // case the file uses; if two keys share a base color, the later one wins in
            // colorNames.
            woods.put(colorName.toLowerCase(Locale.ROOT), wood);
            colorNames.put(baseColor, colorName.toLowerCase(Locale.ROOT));
        }
    }

    /** Whether a wool block exists in the color {@code colorName}, e.g. WHITE */
    public static boolean isDyeColor(String colorName) {
        // Example: "light_blue" is checked as LIGHT_BLUE_WOOL.
        return Material.matchMaterial(colorName.toUpperCase(Locale.ROOT) + "_WOOL") != null;
    }

    /**
     * OAK_PLANKS become the planks of the wood configured for {@code teamColor} in
     * {@code team-wood}; every other material, or a team color without configured wood, stays
     * unchanged.
     */
    public Material forTeam(Material material, ChatColor teamColor) {
        String colorName = colorNames.get(teamColor);
        // colorName is already a woods key, so teamMaterial normally finds <WOOD>_PLANKS, which
        // the constructor confirmed exists; the fallback then only keeps OAK_PLANKS.
        if (material == Material.OAK_PLANKS && colorName != null) {
            Material variant = teamMaterial(material, colorName);
            return variant != null ? variant : material;
        }
        return material;
    }

    /** The team variant with {@code placeholder}'s block states, or {@code null} if it has none */
    public @Nullable BlockData teamData(BlockData placeholder, String colorName) {
        Material target = teamMaterial(placeholder.getMaterial(), colorName);
        if (target == null) {
            return null;
        }

        // keep every block state (waterlogged, power, persistent, facing, ...) from the placeholder
        String key = placeholder.getMaterial().getKey().toString();
        String states = placeholder.getAsString().substring(key.length());
        try {
            return Bukkit.createBlockData(target, states);
        } catch (IllegalArgumentException e) {
            return target.createBlockData();
        }
    }

    /** The variant of {@code material} for {@code colorName}, or {@code null} if it has none */
    public @Nullable Material teamMaterial(Material material, String colorName) {
        String name = material.name();
        // A substring match, so wall, hanging and standing variants such as WHITE_WALL_BANNER or
        // OAK_HANGING_SIGN are all excluded.
        if (NOT_SWAPPED.stream().anyMatch(name::contains)) {
            return null;
        }

        if (name.startsWith(DYE_PLACEHOLDER)) {
            // Example: WHITE_STAINED_GLASS with "red" becomes RED_STAINED_GLASS; the color does
            // not need a team-wood entry, and a name with no such block gives null.
            return find(colorName.toUpperCase(Locale.ROOT) + "_" + name.substring(DYE_PLACEHOLDER.length()));
        }

        // Example: STRIPPED_OAK_LOG splits into "STRIPPED_" and "OAK_LOG".
        String stripped = name.startsWith(STRIPPED) ? STRIPPED : "";
        String rest = name.substring(stripped.length());
        String wood = woods.get(colorName.toLowerCase(Locale.ROOT));
        // A color with no team-wood entry gets no variant, so oak blocks then return null.
        if (rest.startsWith(WOOD_PLACEHOLDER) && wood != null) {
            String part = rest.substring(WOOD_PLACEHOLDER.length());
            Material team = find(stripped + wood + "_" + part);
            // nether woods spell logs differently (CRIMSON_STEM etc.)
            if (team == null && (part.equals("LOG") || part.equals("WOOD"))) {
                team = find(stripped + wood + "_" + (part.equals("LOG") ? "STEM" : "HYPHAE"));
                if (team == null) {
                    team = find(stripped + wood + "_BLOCK");
                }
            }
            return team;
        }
        return null;
    }

    /**
     * Sets {@code data} on {@code block} and the block's other half (the pair half formed by beds
     * and doors), converting the other half with {@code convertOtherHalf}, or leaving it as it is
     * if it cannot be converted.
     */
    public static void setWithOtherHalf(Block block, BlockData data, Function<BlockData, @Nullable BlockData> convertOtherHalf) {
        // The partner is located before the write, because its position depends on the original
        // block's part and facing or half; both writes skip physics updates.
        Block otherHalf = otherHalf(block, block.getBlockData());
        block.setBlockData(data, false);
        if (otherHalf != null) {
            // The partner's own current data is converted; a null result leaves it as it is, which
            // can leave the two halves with different materials.
            BlockData otherData = convertOtherHalf.apply(otherHalf.getBlockData());
            if (otherData != null) {
                otherHalf.setBlockData(otherData, false);
            }
        }
    }

    /**
     * The {@code colorName} version of a bed, keeping its block states, or {@code null} for
     * non-beds and colors without a bed
     */
    public static @Nullable BlockData coloredBed(BlockData bed, String colorName) {
        Material target = find(colorName.toUpperCase(Locale.ROOT) + "_BED");
        if (!(bed instanceof Bed) || target == null) {
            return null;
        }

        String key = bed.getMaterial().getKey().toString();
        // Example: "minecraft:red_bed[facing=east,occupied=false,part=head]" with "blue" keeps
        // those states on BLUE_BED; unlike teamData there is no fallback when creating the data
        // fails.
        return Bukkit.createBlockData(target, bed.getAsString().substring(key.length()));
    }

    /** The block of the other half of a bed/door {@code data} sits in, or null for other blocks */
    private static @Nullable Block otherHalf(Block block, BlockData data) {
        if (data instanceof Bed bed) {
            // A bed faces from foot to head, so the foot's partner lies in the facing direction
            // and the head's partner lies opposite it.
            return block.getRelative(bed.getPart() == Bed.Part.FOOT ? bed.getFacing() : bed.getFacing().getOppositeFace());
        }
        if (data instanceof Door door) {
            return block.getRelative(door.getHalf() == Bisected.Half.BOTTOM ? BlockFace.UP : BlockFace.DOWN);
        }
        return null;
    }

    private static @Nullable Material find(String name) {
        Material material = Material.matchMaterial(name);
        // matchMaterial also accepts item-only names, so isBlock keeps the result to materials
        // that can be placed.
        return material != null && material.isBlock() ? material : null;
    }
}
