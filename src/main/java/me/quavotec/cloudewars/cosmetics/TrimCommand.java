/*
 * Lets a player set or clear the trim pattern of one armor piece, saves it through the shared
 * ArmorTrims, and re-trims their worn armor at once. It also offers tab completions for the piece
 * and pattern arguments, and all player-facing text comes from the CloudeWars messages.
 */
package me.quavotec.cloudewars.cosmetics;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.commands.bedwars.SubCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.trim.TrimPattern;

/**
 * {@code /bw trim <piece> <pattern|none>}. The known patterns are listed when
 * an unknown one is given.
 */
public final class TrimCommand extends SubCommand {

    private static final String NONE = "none";

    @Override
    public String getName() {
        return "trim";
    }

    @Override
    public String getDescription() {
        return "Choose the armor trim pattern of each armor piece (the material comes from your team color).";
    }

    @Override
    public String getSyntax() {
        return "/bw trim <helmet|chestplate|leggings|boots> <trim|none>";
    }

    @Override
    public String getExample() {
        return "/bw trim chestplate sentry";
    }

    @Override
    public void perform(Player player, String[] args, IArena arena) {
        ArmorTrims trims = CloudeWars.trims();
        // Exactly three arguments are required, with the piece in args[1] and the pattern in
        // args[2]. Any other count, an unknown piece, or trims not yet loaded sends the usage
        // message.
        ArmorPiece piece = args.length == 3 ? ArmorPiece.byId(args[1]) : null;
        if (trims == null || piece == null) {
            CloudeWars.send(player, "trim-usage");
            return;
        }

        // none is checked before any pattern lookup and in any case, so it always clears the
        // piece.
        if (args[2].equalsIgnoreCase(NONE)) {
            trims.setTrim(player.getUniqueId(), piece, null);
            CloudeWars.send(player, "trim-removed", "piece", piece.id());
        } else {
            TrimPattern pattern = trims.pattern(args[2]);
            if (pattern == null) {
                // An unknown pattern changes nothing and lists every accepted name.
                CloudeWars.send(player, "trim-unknown", "trim", args[2], "trims", String.join(", ", trims.patternNames()));
                return;
            }

            trims.setTrim(player.getUniqueId(), piece, pattern);
            CloudeWars.send(player, "trim-set", "piece", piece.id(), "trim", args[2].toLowerCase());
        }

        // Re-trims the worn armor right away
        trims.refresh(player);
    }

    @Override
    public List<String> getSubcommandArguments(Player player, String[] args) {
        ArmorTrims trims = CloudeWars.trims();
        // Completes the piece ids at the second argument and the pattern names plus none at the
        // third; otherwise returns null.
        if (args.length == 2)
            return Arrays.stream(ArmorPiece.values()).map(ArmorPiece::id).toList();

        if (args.length == 3 && trims != null) {
            List<String> names = new ArrayList<>(trims.patternNames());
            names.add(NONE);
            return names;
        }

        return null;
    }

}
