// Stand-in for the Spigot API and server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

import standin.Host;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
    private final PluginDescriptionFile description;
    private final File dataFolder;
    /**
     * An anonymous logger with no name prefix, where Bukkit gives a PluginLogger that prefixes the
     * plugin's name.
     */
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Reads plugin.yml from its own class loader; the data folder is plugins/NAME in the server's folder. */
    public JavaPlugin() {
        // Reads plugin.yml from any class loader, where Bukkit's constructor throws unless a
        // PluginClassLoader loaded the class.
        description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        dataFolder = new File(((Host) Bukkit.getServer()).folder, "plugins/" + getName());
        description.getCommands().forEach((name, command) ->
                commands.put(name, new PluginCommand(name, String.valueOf(command.getOrDefault("usage", "/" + name)), this)));
        PLUGINS.put(getClass(), this);
    }

    /**
     * Gives null for a class not yet constructed, where Bukkit throws.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(PLUGINS.get(clazz));
    }

    /** null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        // Exact-case lookup, where Bukkit lower-cases the name first.
        return commands.get(name);
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    @Override
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    /** Copies the jar's config.yml into the data folder unless one is there. */
    @Override
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getResource("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Could not save config.yml", e);
            }
        }
    }

    /** Reads config.yml from the data folder, with the jar's copy as defaults. */
    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            Map<String, Object> defaults = new Yaml().load(in);
            defaults.forEach(config::addDefault);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not read the jar's config.yml", e);
        }
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public boolean isEnabled() {
        return ((Host) getServer()).enabled.contains(this);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}
