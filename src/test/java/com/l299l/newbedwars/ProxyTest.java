/*
 * Checks proxy mode, which cloudewars.yml turns on: a joining player is moved into arena castle
 * when it can take them, and otherwise gets a reason and a BungeeCord Connect message back to the
 * lobby server hub. Players granted cloudewars.proxy.admin are left alone. The single test runs in
 * order, so the arena's state carries from step to step: first no arena exists, then it is ready,
 * then a round is running.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.IArena;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ProxyTest extends PluginTest {

    @Override
    protected String config() {
        // Enables proxy mode for arena castle with hub as the lobby server; the server names the
        // test expects come from this text.
        return "proxy:\n  enabled: true\n  arena: castle\n  lobby-server: hub\n";
    }

    /**
     * Decodes every plugin message the player got, asserting each is on the BungeeCord channel and
     * starts with Connect, and returns the target server names in the order sent; an empty list
     * means no transfer was asked for.
     */
    private static List<String> connects(StandInPlayer player) throws IOException {
        List<String> servers = new java.util.ArrayList<>();
        for (StandInPlayer.PluginMessage message : player.pluginMessages()) {
            assertEquals("BungeeCord", message.channel());
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message.data()));
            assertEquals("Connect", in.readUTF());
            servers.add(in.readUTF());
        }
        return servers;
    }

    @Test
    void joiningPlayersGoIntoTheArenaOrBackToTheLobbyAndAdminsStay() throws IOException {
        StandInPlayer early = server.join("Early");
        // Before readyArena runs there is no castle arena, so the joiner is turned away and sent
        // to hub.
        server.tick(10);
        assertEquals("The arena is not available right now.", last(early.messages()));
        assertEquals(List.of("hub"), connects(early));

        IArena arena = readyArena("castle");
        StandInPlayer alex = server.join("Alex");
        // The move into the arena happens on the tenth tick after the join: after 9 ticks the
        // player is still outside, and after one more they are inside.
        server.tick(9);
        assertFalse(arena.isPlayerInArena(alex));
        server.tick(1);
        assertTrue(arena.isPlayerInArena(alex));

        // The permission is granted before the join, so it is in place when the join is handled;
        // the admin neither enters the arena nor gets a Connect message.
        server.grant("Boss", "cloudewars.proxy.admin");
        StandInPlayer boss = server.join("Boss");
        server.tick(10);
        assertFalse(arena.isPlayerInArena(boss));
        assertTrue(boss.pluginMessages().isEmpty());

        // Leaving the arena sends the player back to the lobby one tick later.
        bw(alex, "leave");
        server.tick(1);
        assertEquals(List.of("hub"), connects(alex));

        // A second joiner starts the round; a later one finds the game running.
        server.join("Bob");
        // Bob is placed in the arena by the proxy join and Alex rejoins by command, making two;
        // the waiting time counts at 20 ticks per unit, and 5 more ticks pass its end.
        server.tick(10);
        bw(alex, "join castle");
        server.tick(arena.getWaitingTime() * 20 + 5);
        StandInPlayer late = server.join("Late");
        server.tick(10);
        assertEquals("A game is running in the arena right now.", last(late.messages()));
        assertEquals(List.of("hub"), connects(late));
    }
}
