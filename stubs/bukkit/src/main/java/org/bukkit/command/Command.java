// Stand-in for the Spigot API and server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /**
     * In this stub it gives an empty list; Bukkit's Command suggests the names of online players
     * that match the last argument.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return new ArrayList<>();
    }
}
