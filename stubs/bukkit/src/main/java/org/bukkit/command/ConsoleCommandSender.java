// Stand-in for the Spigot API and server.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
