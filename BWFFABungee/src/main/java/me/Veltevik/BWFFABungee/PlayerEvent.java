/*
 * Puts each player into the same arena state on join and on respawn: a cleared inventory, an armor
 * set and seven items named in config, and a teleport to the spawn coordinates that /bwffa
 * setspawn saves in DataConfig. Join and quit both build a fresh sidebar scoreboard from config
 * and set a message with %player% replaced by the display name. Item, armor and scoreboard text is
 * read from the plugin config on each event, so after /bwffa reload the next join or respawn uses
 * the new values.
 */
package me.Veltevik.BWFFABungee;

import java.util.List;

import me.Veltevik.BWFFABungee.Files.DataConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class PlayerEvent implements Listener {

    /**
     * Looked up through JavaPlugin.getPlugin when the listener is constructed. Main creates this
     * listener in onEnable, after its own instance exists.
     */
    Plugin plugin = Main.getPlugin(Main.class);

    @EventHandler
    void onPlayerJoin(PlayerJoinEvent event) {
        // The board is built first, so a bad Material name further down still leaves the player
        // with the scoreboard.
        createBoard(event.getPlayer());
        final Player player = event.getPlayer();
        // Clearing first means addItem fills from slot 0, so Slot1 to Slot7 land in hotbar order
        // unless two of them stack.
        // Cleared first so a rejoining player does not collect a second kit.
        player.getInventory().clear();
        // %player% is replaced before & codes are translated, so & sequences in a display name
        // become colours too.
        event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Playerevent.Playerjoin").replace("%player%", player.getDisplayName())));
        // Each config value must exactly match a Material constant name. Material.valueOf is
        // case-sensitive and throws on an unknown name.
        // Material.valueOf needs the exact enum constant name. An unknown or missing name throws,
        // and the rest of the kit is not handed out.
        ItemStack Helmet = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Helmet")));
        ItemStack Chestplate = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Chestplate")));
        ItemStack Leggings = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Leggings")));
        ItemStack Boots = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Boots")));
        // Amounts are fixed in code, not in config: 1, 1, 1, 3, 60, 60 and 15 for Slot1 to Slot7.
        // addItem merges into matching stacks and splits anything over the item's max stack size,
        // so 3 of an unstackable item takes three slots.
        ItemStack Slot1 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot1.Item")), 1);
        player.getInventory().addItem(Slot1);
        ItemStack Slot2 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot2.Item")), 1);
        player.getInventory().addItem(Slot2);
        ItemStack Slot3 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot3.Item")), 1);
        player.getInventory().addItem(Slot3);
        ItemStack Slot4 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot4.Item")), 3);
        player.getInventory().addItem(Slot4);
        ItemStack Slot5 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot5.Item")), 60);
        player.getInventory().addItem(Slot5);
        ItemStack Slot6 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot6.Item")), 60);
        player.getInventory().addItem(Slot6);
        ItemStack Slot7 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot7.Item")), 15);
        player.getInventory().addItem(Slot7);
        // Armor is set by slot rather than through addItem, so it never lands in the main
        // inventory.
        player.getInventory().setHelmet(Helmet);
        player.getInventory().setChestplate(Chestplate);
        player.getInventory().setLeggings(Leggings);
        player.getInventory().setBoots(Boots);
        // While a key still holds its default text, getDouble gives 0.
        double X = DataConfig.get().getDouble("SpawnX");
        double Y = DataConfig.get().getDouble("SpawnY");
        double Z = DataConfig.get().getDouble("SpawnZ");
        // Uses the world the player joined in. The SpawnWorld key is not read.
        World SpawnWorld = player.getWorld();
        player.teleport(new Location(SpawnWorld, X, Y, Z));
    }

    @EventHandler
    void onPlayerQuit(PlayerQuitEvent event) {
        // The leaving player also gets a newly built board from the same config lines.
        createBoard(event.getPlayer());
        final Player player = event.getPlayer();
        // Follows the same placeholder rule as the join message, using the display name at the
        // moment of quitting.
        event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Playerevent.Playerquit").replace("%player%", player.getDisplayName())));

    }
    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        final Player player = event.getPlayer();
        // Clearing first removes anything kept through death, for example by KeepInventory, so
        // each respawn starts from the configured kit alone.
        player.getInventory().clear();
        double X = DataConfig.get().getDouble("SpawnX");
        double Y = DataConfig.get().getDouble("SpawnY");
        double Z = DataConfig.get().getDouble("SpawnZ");
        World SpawnWorld = player.getWorld();
        Location loc = new Location(SpawnWorld, X, Y, Z);
        player.teleport(loc);
        // The same Location goes to both teleport and setRespawnLocation. The event's respawn
        // location is where the server places the player once the event finishes.
        event.setRespawnLocation(loc);
        ItemStack Helmet = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Helmet")));
        ItemStack Chestplate = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Chestplate")));
        ItemStack Leggings = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Leggings")));
        ItemStack Boots = new ItemStack(Material.valueOf(plugin.getConfig().getString("Armor.Boots")));
        ItemStack Slot1 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot1.Item")), 1);
        player.getInventory().addItem(Slot1);
        ItemStack Slot2 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot2.Item")), 1);
        player.getInventory().addItem(Slot2);
        ItemStack Slot3 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot3.Item")), 1);
        player.getInventory().addItem(Slot3);
        ItemStack Slot4 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot4.Item")), 3);
        player.getInventory().addItem(Slot4);
        // Slot5 and Slot6 get 64 here, where the join kit gives 60. The other amounts match.
        ItemStack Slot5 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot5.Item")), 64);
        player.getInventory().addItem(Slot5);
        ItemStack Slot6 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot6.Item")), 64);
        player.getInventory().addItem(Slot6);
        ItemStack Slot7 = new ItemStack(Material.valueOf(plugin.getConfig().getString("Inventory.Slot7.Item")), 15);
        player.getInventory().addItem(Slot7);
        player.getInventory().setHelmet(Helmet);
        player.getInventory().setChestplate(Chestplate);
        player.getInventory().setLeggings(Leggings);
        player.getInventory().setBoots(Boots);

    }
    // Builds a sidebar scoreboard from the configured lines, top line gets the highest score.
    public void createBoard(Player p) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        // Each call makes a new Scoreboard and gives it to the player, so a board built earlier is
        // never changed.
        Scoreboard board = manager.getNewScoreboard();
        // With the dummy criterion, scores change only when the plugin sets them. The title is
        // Scoreboard.Title with & codes translated.
        Objective obj=board.registerNewObjective("HubScoreboard","dummy",ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Scoreboard.Title")));
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        List<String> lines=plugin.getConfig().getStringList("Scoreboard.Scoreboard");
        // size starts one above the line count and drops before each use. With three lines the
        // scores are 3, 2, 1, and the sidebar sorts high to low, so it shows them in config order.
        int size=lines.size()+1;
        // An empty or missing list leaves a sidebar with only the title.
        for (String linestring: lines) {
            size--;
            // Team names follow the score, from line3 down to line1, so they never repeat within
            // one board. Two lines that are equal after translation become one entry, and the
            // later score overwrites the earlier, so only one of them shows.
            Team line=board.registerNewTeam("line"+size);
            line.addEntry(ChatColor.translateAlternateColorCodes('&',linestring));
            obj.getScore(ChatColor.translateAlternateColorCodes('&',linestring)).setScore(size);
        }
        p.setScoreboard(board);
    }
}
