package me.Veltevik.BWFFABungee;

import java.util.Iterator;
import java.util.logging.Logger;

import me.Veltevik.BWFFABungee.Files.DataConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: registers the listeners, seeds the spawn data file, checks for updates and
 * handles the /bwffa command.
 */
public class Main extends JavaPlugin {

    /**
     * Read once when the plugin object is built, and reused for the startup banner and the update
     * message.
     */
    PluginDescriptionFile plugindescription = getDescription();

    public void onEnable() {

        this.saveDefaultConfig();
        this.getConfig().options().copyDefaults();

        this.getServer().getPluginManager().registerEvents(new PlayerEvent(), this);
        this.getServer().getPluginManager().registerEvents(new BlockPlace(), this);

        // Each Console.Startup line is sent as written, without & colour translation. An empty or
        // missing list prints nothing.
        for (String Startup : this.getConfig().getStringList("Console.Startup")) {
            Bukkit.getConsoleSender().sendMessage(Startup);
        }

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8--------"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aLoading BWFFA Bungeecord..."));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aBWFFA Bungeecord was successfully enabled!"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&b"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&cThis amazing plugin was made by:"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&csampledev"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&b"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&bRunning version:"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',plugindescription.getVersion()));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8--------"));

        // setup() must run before get(). The "null" strings are only defaults: they fill in
        // missing keys, and existing spawn values are never replaced.
        DataConfig.setup();
        DataConfig.get().addDefault("SpawnWorld", "null");
        DataConfig.get().addDefault("SpawnX", "null");
        DataConfig.get().addDefault("SpawnY", "null");
        DataConfig.get().addDefault("SpawnZ", "null");
        // copyDefaults(true) followed by save writes the default keys into the file, so every
        // spawn key exists after the first start.
        DataConfig.get().options().copyDefaults(true);
        DataConfig.save();

        // bStats
        int pluginId = 11337;
        Metrics metrics = new Metrics(this, pluginId);

        // Optional: Add custom charts
        metrics.addCustomChart(new Metrics.SimplePie("chart_id", () -> "My value"));

        // Update check against the Spigot resource
        Logger logger = this.getLogger();
        // The installed version must match the fetched version string exactly, ignoring case. Any
        // other string, including an older one, is reported as outdated.
        new UpdateChecker(this, 92313).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                logger.info("There is not a new update available.");
            } else {
                logger.info(ChatColor.DARK_GRAY + "---------");
                logger.info(ChatColor.translateAlternateColorCodes('&', "&a+ &bBWFFABungee &a+"));
                logger.info("");
                logger.info(ChatColor.translateAlternateColorCodes('&', "BWFFABungee is outdated!"));
                logger.info(ChatColor.translateAlternateColorCodes('&', "Your version:"));
                logger.info(ChatColor.AQUA + plugindescription.getVersion());
                logger.info("");
                logger.info(ChatColor.GREEN + "New version:");
                logger.info(ChatColor.GREEN + version);
                logger.info(ChatColor.DARK_GRAY + "---------");
            }
        });

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every subcommand below treats the sender as a player.
        final Player player = (Player) sender;

        if (label.equalsIgnoreCase("bwffa")) {
            // The permission node is read from config on each call, so a reload takes effect
            // without a restart.
            if (!sender.hasPermission(this.getConfig().getString("BWFFA.Permission"))) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("BWFFA.NoPerm")));
                ((Player) sender).playSound(((Player) sender).getLocation(), Sound.valueOf(this.getConfig().getString("BWFFA.NoPermSound").toUpperCase()), 50 ,50);
                return true;
            }

            if (args.length == 0) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("BWFFA.NoArgs")));
                return true;
            }

            // The subcommands are separate if checks, not an else-if chain. Each name can match at
            // most one branch, and every path from here returns false, which makes Bukkit also
            // send the command's usage text from plugin.yml.
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("reload")) {
                    // The message is sent before reloading, so it uses the text from the old
                    // config.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("BWFFA.ReloadComplete")));
                    this.reloadConfig();
                    DataConfig.reload();
                }

                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("setgamerule")) {
                        ((Player) sender).getWorld().setGameRule(org.bukkit.GameRule.KEEP_INVENTORY, true);
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("BWFFA.GameruleSet")));
                    }
                    if (args.length > 0) {
                        if (args[0].equalsIgnoreCase("spawn")) {
                            // Until setspawn has run, these keys hold the string "null", and
                            // getDouble returns 0.0 for them. SpawnWorld is ignored here: the
                            // player's current world is used.
                            double X = DataConfig.get().getDouble("SpawnX");
                            double Y = DataConfig.get().getDouble("SpawnY");
                            double Z = DataConfig.get().getDouble("SpawnZ");
                            player.teleport(new Location(player.getWorld(),X,Y,Z));
                        }
                        if (args.length > 0) {
                            if (args[0].equalsIgnoreCase("setspawn")) {
                                // Only the world and x, y, z are stored. Yaw and pitch are not, so
                                // teleports use the default facing.
                                DataConfig.get().set("SpawnWorld", ((Player)sender).getLocation().getWorld().getName());
                                DataConfig.get().set("SpawnX", ((Player)sender).getLocation().getX());
                                DataConfig.get().set("SpawnY", ((Player)sender).getLocation().getY());
                                DataConfig.get().set("SpawnZ", ((Player)sender).getLocation().getZ());
                                // Saved right away, so the spawn survives a restart or a reload.
                                DataConfig.save();
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("BWFFA.SpawnSet")));
                            }
                            if (args.length > 0) {
                                if (args[0].equalsIgnoreCase("help")) {
                                    for (String Help : this.getConfig().getStringList("Help.Help")) {
                                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Help));
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
            return false;
    }



}
