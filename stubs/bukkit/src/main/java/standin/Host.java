// Stand-in for the Spigot API and server: the server that loads the plug-in, delivers its events, runs its tasks,
// and a console that plays the players, one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Host implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
    /** The server's folder, which holds plugins/. */
    public final File folder;
    /** Every console message and log line, as it came. */
    public final List<String> out = Collections.synchronizedList(new ArrayList<>());
    public final Set<Plugin> enabled = new HashSet<>();
    final boolean echo;
    final List<JavaPlugin> plugins = new ArrayList<>();
    final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();
    final Map<String, WorldImpl> worlds = new HashMap<>();
    final Map<String, PlayerImpl> players = new LinkedHashMap<>();
    final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(task -> daemon(task, "Server thread"));
    final ExecutorService async = Executors.newCachedThreadPool(task -> daemon(task, "Async task"));
    final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            log(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /** A server in the folder, which becomes the one that Bukkit serves; echo prints the console. */
    public Host(File folder, boolean echo) {
        this.folder = folder;
        this.echo = echo;
        Bukkit.setServer(this);
    }

    /** Starts the server in this folder with the plug-in jar, then reads actions from standard input. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."), true);
        host.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Host.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                host.run(line);
            }
        }
        host.stop();
        System.exit(0);
    }

    /** Loads a plug-in as a server does: plugin.yml's main class from the loader, then onEnable. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log("[" + record.getLevel() + "] [" + plugin.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugins.add(plugin);
        enabled.add(plugin);
        call(plugin::onEnable);
        return plugin;
    }

    public void stop() throws Exception {
        for (JavaPlugin plugin : plugins) {
            enabled.remove(plugin);
            call(plugin::onDisable);
        }
        thread.shutdownNow();
        async.shutdownNow();
    }

    /** One console action, run on the server thread. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        call(() -> act(words));
    }

    void act(String[] w) {
        if (w[0].equals("console")) {
            dispatch(console, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
            return;
        }
        PlayerImpl player = player(w[1]);
        switch (w[0]) {
            case "join":
                player.online = true;
                PlayerJoinEvent join = new PlayerJoinEvent(player, w[1] + " joined the game");
                callEvent(join);
                log(join.getJoinMessage());
                break;
            case "quit":
                PlayerQuitEvent quit = new PlayerQuitEvent(player, w[1] + " left the game");
                callEvent(quit);
                player.online = false;
                log(quit.getQuitMessage());
                break;
            case "respawn":
                PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, ((WorldImpl) player.getWorld()).spawn());
                callEvent(respawn);
                player.teleport(respawn.getRespawnLocation());
                break;
            case "op":
                player.op = true;
                break;
            case "tp":
                player.teleport(new Location(w.length > 5 ? world(w[5]) : player.getWorld(),
                        Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                break;
            case "cmd":
                player.performCommand(String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
                break;
            case "tab":
                String[] args = w.length > 3 ? Arrays.copyOfRange(w, 3, w.length) : new String[] {""};
                log(String.valueOf(command(w[2]).tabComplete(player, w[2], args)));
                break;
            case "click":
                InventoryView view = player.getOpenInventory();
                InventoryClickEvent click = new InventoryClickEvent(view, Integer.parseInt(w[2]));
                callEvent(click);
                if (!click.isCancelled()) {
                    view.getTopInventory().setItem(click.getSlot(), null); // picked up
                }
                break;
            case "place":
                Block block = block(player, w);
                Material before = block.getType();
                block.setType(Material.valueOf(w[5]));
                BlockPlaceEvent place = new BlockPlaceEvent(block, player, new ItemStack(block.getType()));
                callEvent(place);
                if (place.isCancelled()) {
                    block.setType(before);
                }
                break;
            case "block":
                log(block(player, w).getType().name());
                break;
            case "look":
                look(player);
                break;
            default:
                log("Unknown action: " + w[0]);
        }
    }

    void look(PlayerImpl player) {
        Location at = player.getLocation();
        log(player.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ()
                + " keepInventory=" + player.getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY));
        list("slot", player.inventory.items);
        list("armour", player.inventory.armor);
        Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            log("sidebar " + sidebar.getDisplayName());
            for (String entry : player.getScoreboard().getEntries()) {
                log("  " + sidebar.getScore(entry).getScore() + " " + entry);
            }
        }
        if (player.open != null) {
            log("open " + player.open.getTitle());
            list("slot", player.open.top.items);
        }
    }

    void list(String what, ItemStack[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                ItemMeta meta = items[i].getItemMeta();
                log("  " + what + " " + i + ": " + items[i].getType() + " x" + items[i].getAmount()
                        + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName())
                        + (meta.getLore() == null ? "" : " " + meta.getLore()));
            }
        }
    }

    static Block block(Player player, String[] w) {
        return player.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
    }

    public void log(String line) {
        if (line != null) {
            out.add(line);
            if (echo) {
                System.out.println(line);
            }
        }
    }

    public PlayerImpl player(String name) {
        return players.computeIfAbsent(name, n -> new PlayerImpl(this, n));
    }

    WorldImpl world(String name) {
        return worlds.computeIfAbsent(name, WorldImpl::new);
    }

    /** Runs "COMMAND ARGS…" for the sender as if typed after a slash. */
    boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand found = command(words[0]);
        if (found == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return found.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Matches only names declared in plugin.yml, lower-cased; Bukkit's command map also takes
     * aliases and the plugin:command form.
     */
    PluginCommand command(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    void call(Runnable action) throws Exception {
        thread.submit(guard(action)).get();
    }

    /** What a task throws is logged, as a server does, and the server goes on. */
    Runnable guard(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                log("[SEVERE] " + e);
                e.printStackTrace();
            }
        };
    }

    static Thread daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }

    static BukkitTask task(Future<?> future) {
        return () -> future.cancel(false);
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "StandIn (MC: 1.16.5)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(player -> player.online).collect(Collectors.toList());
    }

    /**
     * Fixed at false, where a real server reports its online-mode setting.
     */
    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * The owner argument is ignored, where Bukkit keeps it as the inventory's holder.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new InventoryImpl(size, title);
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /** Finds the listener's @EventHandler methods, package-private ones too. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only the listener class's own methods are scanned, none inherited, unlike Bukkit, which
        // also takes public inherited ones; there is no priority or ignoreCancelled either, so
        // handlers run in registration order.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    /** Calls each handler whose one parameter fits the event, in the order they were registered. */
    @Override
    public void callEvent(Event event) {
        // No check of the calling thread, where Bukkit throws IllegalStateException when a
        // synchronous event is called off the main thread.
        for (SimpleEntry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    log("[SEVERE] Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This and the two schedulers below ignore the plugin argument, where Bukkit throws
     * IllegalPluginAccessException for a plugin that is not enabled.
     */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return task(thread.submit(guard(task)));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return task(async.submit(guard(task)));
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return task(thread.schedule(guard(task), delay * 50, TimeUnit.MILLISECONDS));
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new ScoreboardImpl();
    }
}
