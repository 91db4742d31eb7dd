/*
 * Checks that TeamColors.fromName ignores case and that dye names beat ChatColor names where both
 * exist: green gives DARK_GREEN and gray DARK_GRAY, lime and light_gray the lighter constants;
 * dark_red still reaches the ChatColor, and magenta gives null.
 */
package me.quavotec.cloudewars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class TeamColorsTest {

    @Test
    void dyeNamesWinOverChatColorNamesInAnyCase() {
        assertEquals(ChatColor.DARK_GREEN, TeamColors.fromName("green"));
        assertEquals(ChatColor.GREEN, TeamColors.fromName("Lime"));
        assertEquals(ChatColor.DARK_GRAY, TeamColors.fromName("GRAY"));
        assertEquals(ChatColor.GRAY, TeamColors.fromName("light_gray"));
        assertEquals(ChatColor.AQUA, TeamColors.fromName("light_blue"));
        assertEquals(ChatColor.DARK_RED, TeamColors.fromName("dark_red"));
        assertNull(TeamColors.fromName("magenta"));
    }
}
