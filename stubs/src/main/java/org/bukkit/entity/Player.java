/* Stand-in of the Paper API for this project: a connected player. */
package org.bukkit.entity;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public interface Player extends HumanEntity {
    boolean isOnline();
    void sendTitle(@Nullable String title, @Nullable String subtitle, int fadeIn, int stay, int fadeOut);
    /** Throws IllegalArgumentException when the channel is not registered as outgoing for the plugin. */
    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
