package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class StartTest extends PluginTest {

    @Test
    void startCopiesTheConfigOnceLoadsItOverTheDefaultsAndAnswersBw() throws Exception {
        assertSame(plugin, NewBedwars.plugin);
        File config = new File(plugin.getDataFolder(), "cloudewars.yml");
        assertTrue(Files.readString(config.toPath()).contains("team-colors:"));

        // An edited file is kept at the next start; its bad palette entry is warned about and
        // the keys it lacks come from the bundled defaults.
        Files.writeString(config.toPath(), "team-colors:\n  - red\n  - nocolor\n");
        start();
        assertTrue(server.logs().stream().anyMatch(log -> log.getMessage().contains("skipping unknown color 'nocolor'")));
        assertEquals(List.of("RED"), CloudeWars.teamColorNames());
        assertTrue(Files.readString(config.toPath()).contains("nocolor"));

        StandInPlayer alex = server.join("Alex");
        bw(alex, "");
        assertTrue(messages(alex).contains("/bw join <arena> - Join an arena"));
    }
}
