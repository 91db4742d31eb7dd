/* Stand-in of the Paper API for this project: a disabled plugin tried to register listeners or tasks. */
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
