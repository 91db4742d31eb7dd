/* Stand-in of the Paper API for this project: a loaded plugin (also the default executor of its commands). */
package org.bukkit.plugin;

import java.util.logging.Logger;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

public interface Plugin extends CommandExecutor, TabCompleter {
    String getName();
    Logger getLogger();
    boolean isEnabled();
}
