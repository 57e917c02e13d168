// Stand-in for the Spigot API and server.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** A command from plugin.yml, run by its plug-in. */
public final class PluginCommand extends Command {
    private final Plugin plugin;
    private TabCompleter completer;

    public PluginCommand(String name, String usage, Plugin plugin) {
        super(name, usage);
        this.plugin = plugin;
    }

    /** Runs the plug-in's onCommand; on false, sends the usage with <command> replaced by the label. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean done = plugin.onCommand(sender, this, commandLabel, args);
        if (!done) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return done;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? super.tabComplete(sender, alias, args) : completer.onTabComplete(sender, this, alias, args);
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
