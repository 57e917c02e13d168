/*
 * Runs the plugin's startup and its single command handler. onEnable saves the default config,
 * registers the listeners and the tab completer, prints a console banner, fills in default spawn
 * keys in DataConfig, starts bStats metrics and asks UpdateChecker for the latest version.
 * onCommand checks a permission named in config. It then either opens a 36-slot admin inventory or
 * runs one of the reload, setgamerule, spawn, setspawn and help subcommands. The coordinates that
 * setspawn writes to DataConfig are the ones the join and respawn handlers in PlayerEvent read
 * back.
 */
package me.Veltevik.BWFFABungee;

import java.util.ArrayList;

import me.Veltevik.BWFFABungee.Files.DataConfig;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Bukkit creates one instance, calls onEnable, and sends each command declared
 * for this plugin with no executor of its own to onCommand.
 */
public class Main extends JavaPlugin {

    /**
     * A field initializer, so the description is read once when the plugin instance is
     * constructed.
     * Read once when the plugin object is built, and reused for the startup banner and the update
     * message.
     */
    PluginDescriptionFile plugindescription = this.getDescription();

    @Override
    public void onEnable() {
        // Plugin startup logic
        this.saveDefaultConfig();
        getConfig().options().copyDefaults();
        // Listeners are built during enable. PlayerEvent looks up this plugin in a field
        // initializer, which needs the plugin instance to exist already.
        getServer().getPluginManager().registerEvents(new PlayerEvent(), this);
        getServer().getPluginManager().registerEvents(new BlockPlace(), this);
        getServer().getPluginManager().registerEvents(new GUIMoveItem(), this);
        getServer().getPluginManager().registerEvents(new SetGameruleConfirm(), this);
        getServer().getPluginManager().registerEvents(new SetSpawnConfirm(), this);
        getServer().getPluginManager().registerEvents(new InfoYMLConfirm(), this);
        // Only completion is set here. With no executor set, /bwffa itself is handled by onCommand
        // below.
        this.getCommand("bwffa").setTabCompleter(new TabCompleter1());
        // Startup lines are sent exactly as stored, without the & colour translation used for the
        // banner below.
        // Each Console.Startup line is sent as written, without & colour translation. An empty or
        // missing list prints nothing.
        for (String startup : getConfig().getStringList("Console.Startup")) {
            Bukkit.getConsoleSender().sendMessage(startup);
        }
        // The banner lines use & colour codes, which translateAlternateColorCodes turns into
        // section-sign codes before sending.
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8--------"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aLoading BWFFA Bungeecord..."));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aBWFFA Bungeecord was successfully enabled!"));
        // The &b lines carry no text and print as blank spacer lines.
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThis amazing plugin was made by:"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cexampleauthor"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bRunning version:"));
        // The version comes from plugin.yml through the description read at construction. Any &
        // codes in it are translated too.
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', plugindescription.getVersion()));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8--------"));
        //Data
        DataConfig.setup();
        // These defaults are strings. Until /bwffa setspawn runs, the GUI lore shows this text,
        // and every getDouble read of the keys falls back to 0, which puts players at 0, 0, 0.
        DataConfig.get().addDefault("SpawnWorld", "null");
        DataConfig.get().addDefault("SpawnX", "Location not found.");
        DataConfig.get().addDefault("SpawnY", "Location not found.");
        DataConfig.get().addDefault("SpawnZ", "Location not found.");
        // Copying defaults and then saving writes only the keys the file lacks, so a spawn saved
        // earlier is kept.
        // copyDefaults(true) followed by save writes the default keys into the file, so every
        // spawn key exists after the first start.
        DataConfig.get().options().copyDefaults(true);
        DataConfig.save();
        //bstats
        int pluginId = 11337;
        Metrics metrics = new Metrics(this, pluginId);
        // Optional: Add custom charts
        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));
        // Update check against the Spigot resource
        // The installed version must match the fetched version string exactly, ignoring case. Any
        // other string, including an older one, is reported as outdated.
        // The callback receives the fetched version. Any string that differs other than by letter
        // case prints the outdated banner.
        new UpdateChecker(this, 92313).getVersion(version -> {
            // Here the local version is read again from the description rather than from the
            // field. Both come from the same plugin.yml.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Your plugin is up to date!");
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "---------");
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a+ &bBWFFABungee &a+"));
                Bukkit.getConsoleSender().sendMessage("");
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "BWFFABungee is outdated!"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "Your version:"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + plugindescription.getVersion());
                Bukkit.getConsoleSender().sendMessage("");
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "New version:");
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + version);
                Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "---------");
            }
        });
    }

    /**
     * Returns true only after the no-permission reply, the console refusal and the GUI, and false
     * on every other path. For a plugin command, false makes Bukkit also send the usage text from
     * plugin.yml.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any sender but a player, such as the console, gets null here and may use reload and help.
        Player player = sender instanceof Player ? (Player) sender : null;
        // label is the alias the sender typed, so only /bwffa, in any letter case, enters the
        // handler. Any other alias skips to the final return false.
        if (label.equalsIgnoreCase("bwffa")) {
            // The permission node is read from config on every call, so BWFFA.Permission must be
            // set.
            // The permission node is read from config on each call, so a reload takes effect
            // without a restart.
            if (!sender.hasPermission(getConfig().getString("BWFFA.Permission"))) {
                //No permission
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BWFFA.NoPerm")));
                // The sound name is upper-cased so config may give it in any case, but it must
                // still name a Sound constant or valueOf throws. Volume and pitch are both 50.
                player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("BWFFA.NoPermSound").toUpperCase()), 50, 50);
                return true;
            } else {
                // Checked before any subcommand because the GUI, setgamerule, spawn and setspawn
                // all use player. A subcommand the code does not recognise, sent from the console,
                // falls through to return false.
                if (player == null && (args.length == 0 || args[0].equalsIgnoreCase("setgamerule") || args[0].equalsIgnoreCase("spawn") || args[0].equalsIgnoreCase("setspawn"))) {
                    sender.sendMessage(ChatColor.RED + "Only a player can use this.");
                    return true;
                }
                // Past the guard above, a bare /bwffa always comes from a player.
                if (args.length == 0) {
                    // Four rows of nine give slots 0 to 35, with the player as the holder.
                    Inventory gui = Bukkit.createInventory(player, 9 * 4, ChatColor.translateAlternateColorCodes('&', "&cBWFFABungee Admin"));
                    ItemStack setspawn = new ItemStack(Material.GRASS_BLOCK);
                    ItemStack setgamerule = new ItemStack(Material.LEVER);
                    ItemStack spawn = new ItemStack(Material.OAK_DOOR);
                    ItemStack support = new ItemStack(Material.CHEST);
                    ItemStack discord = new ItemStack(Material.LIGHT_BLUE_SHULKER_BOX);
                    ItemStack barrier = new ItemStack(Material.BARRIER);
                    ItemStack item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
                    //SETSPAWN
                    ItemMeta setspawn_meta = setspawn.getItemMeta();
                    setspawn_meta.setDisplayName(ChatColor.DARK_GREEN + "Setspawn");
                    ArrayList<String> setspawn_lore = new ArrayList<>();
                    setspawn_lore.add(ChatColor.GRAY + "---------");
                    setspawn_lore.add(ChatColor.GREEN + "The spawn is currently set to these locations:");
                    // getString returns the Location not found. default until setspawn runs. After
                    // that it returns the stored double as text.
                    setspawn_lore.add(ChatColor.GREEN + "X: " + ChatColor.RED + DataConfig.get().getString("SpawnX"));
                    setspawn_lore.add(ChatColor.GREEN + "Y: " + ChatColor.RED + DataConfig.get().getString("SpawnY"));
                    setspawn_lore.add(ChatColor.GREEN + "Z: " + ChatColor.RED + DataConfig.get().getString("SpawnZ"));
                    setspawn_lore.add(ChatColor.GRAY + "---------");
                    setspawn_lore.add(ChatColor.GREEN + "Click here to set the spawn!");
                    setspawn_meta.setLore(setspawn_lore);
                    setspawn.setItemMeta(setspawn_meta);
                    //GAMERULE
                    gui.setItem(11, setspawn);
                    ItemMeta setgamerule_meta = setgamerule.getItemMeta();
                    setgamerule_meta.setDisplayName(ChatColor.DARK_AQUA + "Setgamerule");
                    ArrayList<String> setgamerule_lore = new ArrayList<>();
                    setgamerule_lore.add(ChatColor.GRAY + "---------");
                    setgamerule_lore.add(ChatColor.GOLD + "KeepInventory is currently set to:");
                    // Shows the rule in the world the admin is standing in. The Boolean value is
                    // joined in as the text true or false.
                    setgamerule_lore.add(ChatColor.GREEN + "Status: " + ChatColor.RED + player.getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY));
                    setgamerule_lore.add(ChatColor.GRAY + "---------");
                    setgamerule_lore.add(ChatColor.GREEN + "Click to update the gamerules!");
                    setgamerule_meta.setLore(setgamerule_lore);
                    setgamerule.setItemMeta(setgamerule_meta);
                    //SPAWN
                    gui.setItem(13, setgamerule);
                    ItemMeta spawn_meta = spawn.getItemMeta();
                    spawn_meta.setDisplayName(ChatColor.GREEN + "Spawn");
                    ArrayList<String> spawn_lore = new ArrayList<>();
                    spawn_lore.add(ChatColor.GRAY + "---------");
                    spawn_lore.add(ChatColor.GREEN + "X: " + ChatColor.RED + DataConfig.get().getString("SpawnX"));
                    spawn_lore.add(ChatColor.GREEN + "Y: " + ChatColor.RED + DataConfig.get().getString("SpawnY"));
                    spawn_lore.add(ChatColor.GREEN + "Z: " + ChatColor.RED + DataConfig.get().getString("SpawnZ"));
                    spawn_lore.add(ChatColor.GRAY + "---------");
                    spawn_lore.add(ChatColor.GREEN + "Click to teleport to the spawn!");
                    spawn_meta.setLore(spawn_lore);
                    spawn.setItemMeta(spawn_meta);
                    //SUPPORT
                    gui.setItem(15, spawn);
                    ItemMeta support_meta = support.getItemMeta();
                    support_meta.setDisplayName(ChatColor.GOLD + "Info.yml");
                    ArrayList<String> support_lore = new ArrayList<>();
                    support_lore.add(ChatColor.GRAY + "---------");
                    support_lore.add(ChatColor.GREEN + "Need support?");
                    support_lore.add(ChatColor.RED + "Click this button to generate a info.yml file.");
                    support_lore.add(ChatColor.GREEN + "If you need support, please send us this file.");
                    support_lore.add(ChatColor.GRAY + "---------");
                    support_lore.add(ChatColor.GREEN + "Click here to generate the file!");
                    support_meta.setLore(support_lore);
                    support.setItemMeta(support_meta);
                    //DISCORD
                    gui.setItem(21, support);
                    ItemMeta discord_meta = discord.getItemMeta();
                    discord_meta.setDisplayName(ChatColor.AQUA + "Discord");
                    ArrayList<String> discord_lore = new ArrayList<>();
                    discord_lore.add(ChatColor.GRAY + "---------");
                    discord_lore.add(ChatColor.GREEN + "Need support?");
                    discord_lore.add(ChatColor.RED + "Join my discord to get free support.");
                    discord_lore.add(ChatColor.translateAlternateColorCodes('&', "&aPlease send us your &cinfo.yml &afile aswell."));
                    discord_lore.add(ChatColor.GRAY + "---------");
                    discord_lore.add(ChatColor.GREEN + "Click here to get an invite link!");
                    discord_meta.setLore(discord_lore);
                    discord.setItemMeta(discord_meta);
                    //CLOSE
                    gui.setItem(23, discord);
                    ItemMeta close_meta = barrier.getItemMeta();
                    close_meta.setDisplayName(ChatColor.RED + "Close");
                    barrier.setItemMeta(close_meta);
                    //BACKGROUND
                    gui.setItem(8, barrier);
                    // Any slot still empty after the six buttons gets the pane, so 30 of the 36
                    // slots become background. The same pane ItemStack and display name are reused
                    // for each slot.
                    for (int i = 0; i < gui.getSize(); i++) {
                        if (gui.getItem(i) == null) {
                            ItemMeta item_meta = item.getItemMeta();
                            item_meta.setDisplayName(ChatColor.GRAY + "Background");
                            item.setItemMeta(item_meta);
                            gui.setItem(i,item);
                        }
                    }
                    player.openInventory(gui);
                    return true;
                }
                if (args.length > 0) {
                    // The ReloadComplete text is read before reloadConfig, so it comes from the
                    // config as it was before this reload. config.yml and the data file are both
                    // reloaded.
                    if (args[0].equalsIgnoreCase("reload")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BWFFA.ReloadComplete")));
                        this.reloadConfig();
                        DataConfig.reload();
                    }
                    // Once past the check above, these nested length checks always hold. Each
                    // later subcommand is tested in turn, at most one can match args[0], and each
                    // path ends at a return false.
                    if (args.length > 0) {
                        if (args[0].equalsIgnoreCase("setgamerule")) {
                            // Always sets KeepInventory to true in the sender's current world. It
                            // does not toggle, so running it again changes nothing.
                            player.getWorld().setGameRule(GameRule.KEEP_INVENTORY, true);
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BWFFA.GameruleSet")));
                        }
                        if (args.length > 0) {
                            if (args[0].equalsIgnoreCase("spawn")) {
                                // Before any setspawn these keys hold text and getDouble gives 0,
                                // so the teleport lands at 0, 0, 0. SpawnWorld is not read, and
                                // the location is built in the player's current world.
                                double X = DataConfig.get().getDouble("SpawnX");
                                double Y = DataConfig.get().getDouble("SpawnY");
                                double Z = DataConfig.get().getDouble("SpawnZ");
                                player.teleport(new Location(player.getWorld(), X, Y, Z));
                                //Spawn
                            }
                            if (args.length > 0) {
                                if (args[0].equalsIgnoreCase("setspawn")) {
                                    // Only the world name and X, Y, Z are stored. Yaw and pitch
                                    // are not kept.
                                    // Only the world and x, y, z are stored. Yaw and pitch are not, so
                                    // teleports use the default facing.
                                    DataConfig.get().set("SpawnWorld", player.getLocation().getWorld().getName());
                                    // Writing doubles replaces the string defaults. Later
                                    // getDouble calls then return the real coordinates, and
                                    // getString returns them as text.
                                    DataConfig.get().set("SpawnX", player.getLocation().getX());
                                    DataConfig.get().set("SpawnY", player.getLocation().getY());
                                    DataConfig.get().set("SpawnZ", player.getLocation().getZ());
                                    // Saved straight away, so the join and respawn handlers, which
                                    // read the same keys, use the new spawn.
                                    // Saved right away, so the spawn survives a restart or a reload.
                                    DataConfig.save();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BWFFA.SpawnSet")));
                                }
                                if (args.length > 0 ) {
                                    if(args[0].equalsIgnoreCase("help")) {
                                        // Each Help.Help line is sent with & codes translated. An
                                        // empty or missing list sends nothing.
                                        for (String Help : getConfig().getStringList("Help.Help")) {
                                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Help));
                                        }
                                        return false;
                                    }
                                }
                                return false;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
        }
        // Reached only when the label is not bwffa.
        return false;
    }
}
