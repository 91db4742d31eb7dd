/* Stand-in of the Paper API for this project: something that can run commands and receive messages. */
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    /** A legacy text with section-sign colour codes. */
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String name);
}
