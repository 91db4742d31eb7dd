/* Stand-in of the Paper API for this project: a named command with aliases and usage. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private List<String> aliases = new ArrayList<>();
    private String usageMessage;
    protected Command(String name) {
        this.usageMessage = "/" + name;
    }
    public List<String> getAliases() {
        return aliases;
    }
    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }
    public String getUsage() {
        return usageMessage;
    }
    public Command setUsage(String usage) {
        this.usageMessage = usage == null ? "" : usage;
        return this;
    }
}
