/* Stand-in of the Paper API for this project: a command declared in plugin.yml. */
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private @Nullable TabCompleter completer;
    protected PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
    }
    /** Runs the executor; a false result sends the usage text. */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled())
            throw new IllegalStateException("Cannot execute command '" + commandLabel + "' in plugin "
                    + owningPlugin.getName() + " - plugin is disabled.");
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && !getUsage().isEmpty())
            for (String line : getUsage().replace("<command>", commandLabel).split("\n"))
                sender.sendMessage(line);
        return success;
    }
    /** The completer's answer (the executor's if it completes and no completer is set), null for none. */
    public @Nullable List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter using = completer != null ? completer : executor instanceof TabCompleter t ? t : null;
        return using == null ? null : using.onTabComplete(sender, this, alias, args);
    }
    public void setExecutor(@Nullable CommandExecutor executor) {
        this.executor = executor == null ? owningPlugin : executor;
    }
    public void setTabCompleter(@Nullable TabCompleter completer) {
        this.completer = completer;
    }
    public Plugin getPlugin() {
        return owningPlugin;
    }
}
