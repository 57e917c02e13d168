// Stand-in for the Spigot API and server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Lacks onLoad and getPluginLoader, which Bukkit's Plugin interface declares.
 */
public interface Plugin extends CommandExecutor, TabCompleter {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    InputStream getResource(String filename);

    void saveConfig();

    void saveDefaultConfig();

    void reloadConfig();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();

    Logger getLogger();

    String getName();
}
