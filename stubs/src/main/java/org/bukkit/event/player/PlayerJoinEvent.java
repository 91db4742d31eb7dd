/* Stand-in of the Paper API for this project: a player joined the server. */
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

public class PlayerJoinEvent extends PlayerEvent {
    private @Nullable Component joinMessage;
    public PlayerJoinEvent(Player playerJoined, @Nullable Component joinMessage) {
        super(playerJoined);
        this.joinMessage = joinMessage;
    }
    public @Nullable Component joinMessage() {
        return joinMessage;
    }
    public void joinMessage(@Nullable Component joinMessage) {
        this.joinMessage = joinMessage;
    }
}
