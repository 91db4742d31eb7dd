/*
 * Turns a team color name, in any case, into the ChatColor used for it, or null when the name is
 * unknown.
 */
package me.quavotec.cloudewars;

import java.util.Locale;

import org.bukkit.ChatColor;
import org.jspecify.annotations.Nullable;

/** Team color names (dye-style or ChatColor names) -> ChatColor */
public final class TeamColors {

    private TeamColors() {
    }

    public static @Nullable ChatColor fromName(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        return switch (upper) {
            // Dye names are checked before ChatColor names, so the dye meaning wins where the two
            // clash: green gives DARK_GREEN and gray gives DARK_GRAY, while lime and light_gray
            // give GREEN and GRAY.
            case "PINK" -> ChatColor.LIGHT_PURPLE;
            case "LIME" -> ChatColor.GREEN;
            case "ORANGE" -> ChatColor.GOLD;
            case "LIGHT_GRAY" -> ChatColor.GRAY;
            case "GRAY" -> ChatColor.DARK_GRAY;
            case "CYAN" -> ChatColor.DARK_AQUA;
            case "LIGHT_BLUE" -> ChatColor.AQUA;
            case "BLUE" -> ChatColor.DARK_BLUE;
            case "PURPLE" -> ChatColor.DARK_PURPLE;
            case "GREEN" -> ChatColor.DARK_GREEN;
            default -> {
                try {
                    yield ChatColor.valueOf(upper);
                } catch (IllegalArgumentException ignored) {
                    yield null;
                }
            }
        };
    }

}
