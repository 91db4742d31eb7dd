/* Stand-in of the Paper API for this project: a player left the server. */
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

public class PlayerQuitEvent extends PlayerEvent {
    private @Nullable Component quitMessage;
    public PlayerQuitEvent(Player who, @Nullable Component quitMessage) {
        super(who);
        this.quitMessage = quitMessage;
    }
    public @Nullable Component quitMessage() {
        return quitMessage;
    }
    public void quitMessage(@Nullable Component quitMessage) {
        this.quitMessage = quitMessage;
    }
}
