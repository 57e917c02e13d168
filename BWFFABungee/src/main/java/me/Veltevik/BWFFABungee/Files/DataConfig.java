package me.Veltevik.BWFFABungee.Files;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * data.yml in the plugin's data folder, which holds the spawn. setup() must run before the others.
 */
public class DataConfig {

    private static File file;
    private static FileConfiguration data;

    public static void setup() {
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("BWFFABungee");
        file = new File(plugin.getDataFolder(), "data.yml");
        data = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return data;
    }

    public static void save() {
        try {
            data.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Could not save data.yml: " + e.getMessage());
        }
    }

    // Re-reads the file from disk, so an edit made there is in force.
    public static void reload() {
        data = YamlConfiguration.loadConfiguration(file);
    }
}
