/*
 * Checks the trim subcommand through one joined player: a slot alone gets the usage text, a
 * pattern name in any case is accepted and echoed in lower case, an unknown name gets the list of
 * trims, and none clears the slot. The saved trims.yml in the data folder and tab completion for
 * slots and patterns are checked afterwards.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class TrimTest extends PluginTest {

    @Test
    void trimCommandSetsRemovesRefusesSavesAndCompletes() {
        StandInPlayer alex = server.join("Alex");
        bw(alex, "trim helmet");
        assertEquals("Usage: /bw trim <helmet|chestplate|leggings|boots> <trim|none>", last(alex.messages()));
        bw(alex, "trim helmet Sentry");
        assertEquals("Your helmet now has the sentry trim.", last(alex.messages()));
        bw(alex, "trim boots dune");
        bw(alex, "trim boots nope");
        // The list is alphabetical, not in the registry's own order, which would start with
        // sentry.
        assertTrue(last(alex.messages()).startsWith("Unknown trim 'nope'. Trims: bolt, coast, dune, eye, flow, host,"));
        bw(alex, "trim helmet none");
        assertEquals("The trim of your helmet was removed.", last(alex.messages()));

        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "trims.yml"));
        assertEquals("dune", saved.getString(alex.getUniqueId() + ".boots"));
        // A removed trim leaves no helmet key at all rather than a stored none, so getString gives
        // null.
        assertNull(saved.getString(alex.getUniqueId() + ".helmet"));

        // Slots are offered feet first, the reverse of the order in the usage text.
        assertEquals(List.of("boots", "leggings", "chestplate", "helmet"), server.tabComplete(alex, "bw trim "));
        List<String> patterns = server.tabComplete(alex, "bw trim helmet ");
        assertTrue(patterns.contains("sentry") && patterns.contains("none"));
    }
}
