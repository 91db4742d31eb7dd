/*
 * Reads the proxy settings from the config once, at construction, and does nothing until enable
 * runs with proxy.enabled set. Enabling opens the BungeeCord plugin channel and registers the join
 * listener. A joining non-admin is scheduled into the named arena a few ticks later. If that
 * fails, the player gets a message and a Connect request to the lobby server. onArenaLeave does
 * the same lobby redirect, without a message, for players leaving the arena.
 */
package me.quavotec.cloudewars.proxy;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.GameStatus;
import com.l299l.newbedwars.arena.IArena;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * BungeeCord integration: every non-admin player is sent into one configured arena automatically, and
 * to the lobby server when they leave it or cannot join. Admins (with the permission) are left alone.
 */
public final class ProxyMode implements Listener {
    public static final String ADMIN_PERMISSION = "cloudewars.proxy.admin";

    private static final String CHANNEL = "BungeeCord";
    private static final long JOIN_DELAY_TICKS = 10;

    private final JavaPlugin plugin;
    private final boolean enabled;
    private final String arenaName;
    private final String lobbyServer;

    public ProxyMode(JavaPlugin plugin, YamlConfiguration config) {
        this.plugin = plugin;
        this.enabled = config.getBoolean("proxy.enabled");
        this.arenaName = config.getString("proxy.arena");
        this.lobbyServer = config.getString("proxy.lobby-server");
    }

    public void enable() {
        if (!enabled) {
            return;
        }
        // The outgoing channel has to be registered before sendPluginMessage can use it in
        // connect.
        plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, CHANNEL);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        plugin.getLogger().info("Proxy mode: players go into arena '" + arenaName
                + "' and back to server '" + lobbyServer + "'.");
    }

    /**
     * MONITOR priority runs this after other plugins' join handlers.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (isAdmin(player)) {
            return;
        }
        // join the arena after a short delay
        Bukkit.getScheduler().runTaskLater(plugin, () -> joinArena(player), JOIN_DELAY_TICKS);
    }

    private void joinArena(Player player) {
        // The player may have quit during the join delay.
        if (!player.isOnline()) {
            return;
        }
        IArena arena = Arena.arenaByName.get(arenaName);
        if (arena == null || !arena.isEnabled()) {
            sendToLobby(player, "proxy-arena-unavailable");
            return;
        }
        // If rejoin returns false, the player falls through to a normal join attempt based on the
        // arena status.
        if (arena.isPlayerInArena(player) && arena.rejoin(player)) {
            return; // already in this arena: rejoined
        }
        GameStatus status = arena.status();
        if (status == GameStatus.waiting || status == GameStatus.starting) {
            if (arena.join(player)) {
                return;
            }
        }
        // A failed join while waiting or starting, or any other status, is reported as
        // unavailable. Only playing or ending is reported as a running game.
        boolean busy = status == GameStatus.playing || status == GameStatus.ending;
        sendToLobby(player, busy ? "proxy-game-running" : "proxy-arena-unavailable");
    }

    /** Sends a non-admin player who left the arena to the lobby server. */
    public void onArenaLeave(Player player) {
        // Bukkit refuses to schedule tasks for a disabled plugin, so leaves during shutdown are
        // skipped.
        if (!enabled || isAdmin(player) || !plugin.isEnabled()) {
            return;
        }
        // on the next tick
        Bukkit.getScheduler().runTask(plugin, () -> {
            if (player.isOnline()) {
                connect(player, lobbyServer);
            }
        });
    }

    private boolean isAdmin(Player player) {
        return player.hasPermission(ADMIN_PERMISSION);
    }

    private void sendToLobby(Player player, String messageKey) {
        CloudeWars.send(player, messageKey);
        connect(player, lobbyServer);
    }

    /**
     * Writes the BungeeCord Connect subchannel followed by the server name, both as modified-UTF
     * strings. The message travels over the player's own connection.
     */
    private void connect(Player player, String server) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);
        player.sendPluginMessage(plugin, CHANNEL, out.toByteArray());
    }
}
