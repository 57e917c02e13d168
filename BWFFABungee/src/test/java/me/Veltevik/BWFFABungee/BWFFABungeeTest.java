/*
 * Each test starts from a new temporary server folder, loads the plug-in through Host, drives
 * players and the console with short script lines, and checks chat, console output, inventories,
 * worlds and the YAML files on disk. start runs before every test and stop after it, and restart
 * chains the two so a test can see what survives a fresh load from the same folder. Files are read
 * back from disk on every check, so the tests see what the plug-in really wrote.
 */
package me.Veltevik.BWFFABungee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;
import standin.PlayerImpl;

/** What the plug-in does, through Main as the stand-in server loads and runs it. */
public class BWFFABungeeTest {

    /**
     * The line the tests expect after each /bwffa sub-command's own reply, and alone for an
     * unknown sub-command.
     */
    static final String USAGE = "/bwffa [reload|setgamerule|spawn|setspawn|help]";

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so files written by one
     * test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Host host;
    /**
     * The loaded plug-in; the tab-completion test reaches /bwffa through its getCommand.
     */
    JavaPlugin plugin;
    /**
     * Made operator and joined by start, so he passes the permission check that Alex fails.
     */
    PlayerImpl steve;

    /**
     * Runs before each test and again inside restart, so it must leave Steve joined as an
     * operator. The bStats config is written before host.load, so it is already in place when the
     * plug-in starts its metrics.
     */
    @Before
    public void start() throws Exception {
        File bStats = new File(folder.getRoot(), "plugins/bStats/config.yml");
        bStats.getParentFile().mkdirs();
        // bStats' own opt-out, so that it sends nothing from a test.
        Files.write(bStats.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
        host = new Host(folder.getRoot(), false);
        plugin = host.load(getClass().getClassLoader());
        steve = host.player("Steve");
        run("op Steve", "join Steve");
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Builds a new Host over the same folder, so config.yml and data.yml are read again from disk;
     * afterwards steve refers to the new Host's player.
     */
    void restart() throws Exception {
        host.stop();
        start();
    }

    /**
     * The tests rely on the lines running in this order, each seeing the effects of the ones
     * before it.
     */
    void run(String... lines) throws Exception {
        for (String line : lines) {
            host.run(line);
        }
    }

    /**
     * Paths are relative to the plugins folder, so file("BWFFABungee/data.yml") is
     * plugins/BWFFABungee/data.yml under the temporary root.
     */
    File file(String name) {
        return new File(folder.getRoot(), "plugins/" + name);
    }

    /**
     * Loads the file again on every call, so it shows what has been saved so far.
     */
    YamlConfiguration data() {
        return YamlConfiguration.loadConfiguration(file("BWFFABungee/data.yml"));
    }

    /**
     * String.replace changes every occurrence; if from is missing, the file is rewritten unchanged
     * and the later assertions fail instead.
     */
    void edit(String name, String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
        Files.write(file(name).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), for lines written off the main
     * thread, such as the update check's. The output is copied before each scan so the scan works
     * on a snapshot while lines may still be added; if the line never appears, the message shows
     * the whole output.
     */
    void awaitLine(String part) throws InterruptedException {
        for (int i = 0; i < 100 && new ArrayList<>(host.out).stream().noneMatch(line -> line.contains(part)); i++) {
            Thread.sleep(50);
        }
        assertTrue(part + " in " + host.out, new ArrayList<>(host.out).stream().anyMatch(line -> line.contains(part)));
    }

    /**
     * World and the three coordinates go into one list, so a failure shows all four; the doubles
     * must match exactly, so 10 has to arrive as 10.0.
     */
    void assertAt(String world, double x, double y, double z) {
        Location at = steve.getLocation();
        assertEquals(Arrays.asList(world, x, y, z), Arrays.asList(at.getWorld().getName(), at.getX(), at.getY(), at.getZ()));
    }

    /**
     * Checks that both files exist with all four spawn keys before any setspawn, and that the
     * banner holds its heading 8 lines below the start line with the version 1.0 on the next line.
     * serverUuid in bStats' file is taken as the sign that metrics were started.
     */
    @Test
    public void enableSavesConfigAndDataPrintsBannerAndStartsMetrics() throws Exception {
        assertTrue(file("BWFFABungee/config.yml").isFile());
        for (String key : new String[] {"SpawnWorld", "SpawnX", "SpawnY", "SpawnZ"}) {
            assertTrue(key, data().isSet(key));
        }
        int startup = host.out.indexOf("BWFFABungee is starting...");
        assertTrue(startup >= 0);
        assertEquals("\u00A7bRunning version:", host.out.get(startup + 8));
        assertEquals("1.0", host.out.get(startup + 9));
        assertTrue(YamlConfiguration.loadConfiguration(file("bStats/config.yml")).isSet("serverUuid"));
    }

    /**
     * After the restart, the new Steve is in world, and joining moves him to the stored 10 70 -5
     * there, even though the spawn was saved in arena.
     */
    @Test
    public void restartKeepsAnEditedConfigAndTheStoredSpawn() throws Exception {
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa setspawn");
        edit("BWFFABungee/config.yml", "&aThe spawn has been set!", "&aSpawn saved.");
        restart();
        assertEquals(10.0, data().getDouble("SpawnX"), 0);
        assertAt("world", 10, 70, -5);
        // The reply now comes from the edited text, so the existing config.yml was kept and read,
        // not written over with defaults.
        run("cmd Steve bwffa setspawn");
        assertTrue(steve.messages.contains("\u00A7aSpawn saved."));
    }

    @Test
    public void updateCheckComparesTheFetchedVersionAndLogsAFailedFetch() throws Exception {
        // Expects the first enable's fetch to fail and be logged; this holds only while
        // bwffa.updateUrl points at an address with nothing listening.
        awaitLine("Unable to check for updates");
        // A one-element array so the handler can read a value that the test changes between
        // restarts; the checker keeps only the first word, so "1.0 is the latest" gives 1.0.
        String[] answer = {"1.0 is the latest"};
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // UpdateChecker appends the id to the configured prefix, so the query has to be
            // resource=92313.
            assertEquals("resource=92313", exchange.getRequestURI().getQuery());
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before restart because getVersion reads the property on each call.
        System.setProperty("bwffa.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/update.php?resource=");
        try {
            restart();
            awaitLine("Your plugin is up to date!");
            // 2.0 differs from the running 1.0, so the next enable reports the plug-in as
            // outdated, with both versions on the five lines after the heading.
            answer[0] = "2.0";
            restart();
            awaitLine("BWFFABungee is outdated!");
            int outdated = host.out.indexOf("BWFFABungee is outdated!");
            assertEquals(Arrays.asList("Your version:", "\u00A7b1.0", "", "\u00A7aNew version:", "\u00A7a2.0"),
                    host.out.subList(outdated + 1, outdated + 6));
        } finally {
            // Points the property at a local address instead of clearing it, because clearing it
            // would send later enables to the Spigot default.
            System.setProperty("bwffa.updateUrl", "http://127.0.0.1:9/?resource=");
            server.stop(0);
        }
    }

    /**
     * Alex never gets op, so both the sub-command and the bare /bwffa are refused, each with a
     * message and a villager sound. data.yml keeps its placeholder SpawnX, and no menu opens, so
     * his view is still his own crafting inventory.
     */
    @Test
    public void playerWithoutThePermissionIsRefusedAndNothingRuns() throws Exception {
        PlayerImpl alex = host.player("Alex");
        run("join Alex", "cmd Alex bwffa setspawn", "cmd Alex bwffa");
        assertEquals(Arrays.asList("\u00A7cYou do not have permission to use this command!",
                "\u00A7cYou do not have permission to use this command!"), alex.messages);
        assertEquals(Arrays.asList(Sound.ENTITY_VILLAGER_NO, Sound.ENTITY_VILLAGER_NO), alex.sounds);
        assertEquals("Location not found.", data().getString("SpawnX"));
        assertEquals("Crafting", alex.getOpenInventory().getTitle());
    }

    @Test
    public void adminMenuShowsItsButtonsTheStoredSpawnAndKeepInventory() throws Exception {
        // The menu is opened after setspawn, so its lore shows the coordinates just stored.
        run("tp Steve 1.5 2 3", "cmd Steve bwffa setspawn", "cmd Steve bwffa");
        assertEquals("\u00A7cBWFFABungee Admin", steve.getOpenInventory().getTitle());
        Inventory menu = steve.getOpenInventory().getTopInventory();
        assertEquals(36, menu.getSize());
        // Expected layout: panes everywhere except the barrier in slot 8 (close), grass in 11
        // (setspawn), lever in 13 (setgamerule), door in 15 (spawn), chest in 21 (info.yml) and
        // shulker box in 23 (invite).
        Material[] expected = new Material[36];
        Arrays.fill(expected, Material.BLACK_STAINED_GLASS_PANE);
        expected[8] = Material.BARRIER;
        expected[11] = Material.GRASS_BLOCK;
        expected[13] = Material.LEVER;
        expected[15] = Material.OAK_DOOR;
        expected[21] = Material.CHEST;
        expected[23] = Material.LIGHT_BLUE_SHULKER_BOX;
        for (int slot = 0; slot < 36; slot++) {
            assertEquals("slot " + slot, expected[slot], menu.getItem(slot).getType());
        }
        // X shows the stored 1.5; Z shows 3.0 because the 3 typed in tp is stored as a double.
        assertTrue(menu.getItem(11).getItemMeta().getLore().contains("\u00A7aX: \u00A7c1.5"));
        assertTrue(menu.getItem(15).getItemMeta().getLore().contains("\u00A7aZ: \u00A7c3.0"));
        // Status is false because nothing has set keepInventory in Steve's world yet.
        assertTrue(menu.getItem(13).getItemMeta().getLore().contains("\u00A7aStatus: \u00A7cfalse"));
    }

    /**
     * The first reload still answers with the old text, so the reply is read before the files are
     * reloaded. /spawn then uses SpawnX 7.0 from the edited data.yml, and the second reload
     * answers with the edited text.
     */
    @Test
    public void reloadAnswersWithTheOldTextThenReadsBothFilesFromDisk() throws Exception {
        edit("BWFFABungee/config.yml", "&aThe config has been reloaded!", "&aReloaded.");
        edit("BWFFABungee/data.yml", "SpawnX: Location not found.", "SpawnX: 7.0");
        run("cmd Steve bwffa reload", "cmd Steve bwffa spawn", "cmd Steve bwffa reload");
        assertEquals(Arrays.asList("\u00A7aThe config has been reloaded!", USAGE, USAGE, "\u00A7aReloaded.", USAGE), steve.messages);
        // Only SpawnX was edited; SpawnY and SpawnZ still hold placeholder text, which the test
        // expects to be read as 0, giving 7 0 0.
        assertAt("world", 7, 0, 0);
        // From the console, reload and the bare command must both run without any SEVERE line in
        // the output.
        run("console bwffa reload", "console bwffa");
        assertTrue(host.out.contains("\u00A7aReloaded."));
        assertFalse(host.out.toString().contains("SEVERE"));
    }

    @Test
    public void setgameruleTurnsKeepInventoryOnInThePlayersWorldOnly() throws Exception {
        // keepInventory is turned on only in arena, where Steve stood; world keeps false.
        run("tp Steve 0 0 0 arena", "cmd Steve bwffa setgamerule");
        assertTrue(steve.getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY));
        run("tp Steve 0 0 0 world");
        assertFalse(steve.getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY));
        assertEquals(Arrays.asList("\u00A7aKeepInventory is now true in this world!", USAGE), steve.messages);
    }

    @Test
    public void setspawnWritesTheSpawnToDataYmlAtOnce() throws Exception {
        // data.yml is read straight after the command, with no stop or restart, so setspawn must
        // save the file itself; the values come back as doubles, 10.0 and not 10.
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa setspawn");
        YamlConfiguration data = data();
        assertEquals(Arrays.asList("arena", 10.0, 70.0, -5.0),
                Arrays.asList(data.get("SpawnWorld"), data.get("SpawnX"), data.get("SpawnY"), data.get("SpawnZ")));
        assertEquals(Arrays.asList("\u00A7aThe spawn has been set!", USAGE), steve.messages);
    }

    @Test
    public void spawnGoesToTheStoredCoordinatesInThePlayersWorld() throws Exception {
        // Before any setspawn, the placeholders put Steve at 0 0 0 in his own world.
        run("tp Steve 4 5 6", "cmd Steve bwffa spawn");
        assertAt("world", 0, 0, 0);
        // The spawn saved in arena is then used from lobby, so /spawn keeps the player's world and
        // takes only the coordinates.
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa setspawn", "tp Steve 1 1 1 lobby", "cmd Steve bwffa spawn");
        assertAt("lobby", 10, 70, -5);
    }

    @Test
    public void helpListsTheHelpLinesAndAnUnknownSubCommandGetsTheUsage() throws Exception {
        // Help sends eight lines: the reload line is message 2 and the usage is the last.
        run("cmd Steve bwffa help");
        assertEquals(8, steve.messages.size());
        assertEquals("\u00A7b/bwffa reload \u00A77- reloads config.yml and data.yml", steve.messages.get(2));
        assertEquals(USAGE, steve.messages.get(7));
        // Cleared so the unknown sub-command's reply is counted on its own.
        steve.messages.clear();
        run("cmd Steve bwffa nothing");
        assertEquals(Collections.singletonList(USAGE), steve.messages);
    }

    @Test
    public void tabCompletesTheFirstArgumentOnly() {
        // "sE" is lower-cased to "se" and matches two names in list order; an empty argument
        // matches all five; a second argument gets nothing, since only args.length 1 is completed.
        assertEquals(Arrays.asList("setgamerule", "setspawn"), plugin.getCommand("bwffa").tabComplete(steve, "bwffa", new String[] {"sE"}));
        assertEquals(Arrays.asList("reload", "setgamerule", "spawn", "setspawn", "help"), plugin.getCommand("bwffa").tabComplete(steve, "bwffa", new String[] {""}));
        assertEquals(Collections.emptyList(), plugin.getCommand("bwffa").tabComplete(steve, "bwffa", new String[] {"spawn", ""}));
    }

    @Test
    public void joinDrawsTheSidebarHandsOutTheKitOnceAndTeleportsToTheSpawn() throws Exception {
        // Steve is moved off the spawn before joining again, so the teleport back to 10 70 -5 in
        // arena shows in assertAt.
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa setspawn", "tp Steve 1 1 1 arena", "join Steve");
        Objective sidebar = steve.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        assertEquals("\u00A7b\u00A7lBWFFA", sidebar.getDisplayName());
        assertEquals(3, sidebar.getScore("\u00A77Mode: \u00A7aFree for all").getScore());
        assertEquals(1, sidebar.getScore("\u00A7ePlay fair!").getScore());
        // The join kit carries 60 of each block, unlike the 64 given on respawn.
        assertKit(60);
        assertTrue(host.out.contains("\u00A78[\u00A7a+\u00A78] \u00A77Steve"));
        assertAt("arena", 10, 70, -5);
    }

    /**
     * Builds one string from the non-empty slots in order, so the items and their order must
     * match, while empty slots add nothing and gaps between items are not checked. blocks is the
     * stack size for both sandstone and wool.
     */
    void assertKit(int blocks) {
        PlayerInventory inventory = steve.getInventory();
        StringBuilder kit = new StringBuilder();
        for (ItemStack item : inventory.getContents()) {
            kit.append(item == null ? "" : item.getType() + " " + item.getAmount() + ", ");
        }
        assertEquals("STONE_SWORD 1, BOW 1, WOODEN_PICKAXE 1, GOLDEN_APPLE 3, SANDSTONE " + blocks + ", WHITE_WOOL " + blocks + ", ARROW 15, ",
                kit.toString());
        assertEquals(Arrays.asList(Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS),
                Arrays.asList(inventory.getHelmet().getType(), inventory.getChestplate().getType(), inventory.getLeggings().getType(), inventory.getBoots().getType()));
    }

    @Test
    public void quitSetsTheQuitMessage() throws Exception {
        // The quit line is looked for in the console output.
        run("quit Steve");
        assertTrue(host.out.contains("\u00A78[\u00A7c-\u00A78] \u00A77Steve"));
    }

    @Test
    public void respawnClearsTheInventoryAndGivesTheKitWith64BlocksAtTheSpawn() throws Exception {
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa setspawn", "tp Steve 1 1 1 arena");
        // The chest in slot 20 would show up in assertKit, so respawn must clear the inventory
        // before it hands out the 64-block kit.
        steve.getInventory().setItem(20, new ItemStack(Material.CHEST));
        run("respawn Steve");
        assertKit(64);
        assertAt("arena", 10, 70, -5);
    }

    @Test
    public void placedBlockTurnsToAirAfterFiveSeconds() throws Exception {
        // Time is measured from before the place. At 4 s the block must still be sandstone, and
        // about 2 s later, near 6 s, it must be air, which brackets the five-second removal.
        // Math.max keeps the sleep at zero or more if 4 s have already passed.
        long start = System.nanoTime();
        run("place Steve 1 2 3 SANDSTONE");
        Thread.sleep(Math.max(0, 4000 - (System.nanoTime() - start) / 1000000));
        assertEquals(Material.SANDSTONE, steve.getWorld().getBlockAt(1, 2, 3).getType());
        Thread.sleep(2000);
        assertEquals(Material.AIR, steve.getWorld().getBlockAt(1, 2, 3).getType());
    }

    @Test
    public void menuItemsStayPutAndCloseSpawnAndDiscordWork() throws Exception {
        // Clicking a pane leaves the menu open with the pane still in slot 0.
        run("cmd Steve bwffa", "click Steve 0");
        assertEquals(GUIMoveItem.TITLE, steve.getOpenInventory().getTitle());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, steve.getOpenInventory().getTopInventory().getItem(0).getType());
        // Slot 8 closes the menu, back to the Crafting view.
        run("click Steve 8");
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        // The door sends Steve to the placeholder 0 0 0 in lobby, his current world, and closes
        // the menu.
        run("tp Steve 4 5 6 lobby", "cmd Steve bwffa", "click Steve 15");
        assertAt("lobby", 0, 0, 0);
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        steve.messages.clear();
        // Slot 23 sends only the invite line and closes the menu.
        run("cmd Steve bwffa", "click Steve 23");
        assertEquals(Collections.singletonList("\u00A7aJoin our Discord for support: \u00A7bdiscord.gg/invite"), steve.messages);
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
    }

    @Test
    public void setspawnButtonStoresTheSpawnAndClosesTheMenu() throws Exception {
        // Slot 11 runs setspawn as Steve, so data.yml gets 10.0 and the menu closes.
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa", "click Steve 11");
        assertEquals(10.0, data().getDouble("SpawnX"), 0);
        assertTrue(steve.messages.contains("\u00A7aThe spawn has been set!"));
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
    }

    @Test
    public void setgameruleButtonTurnsKeepInventoryOnAndClosesTheMenu() throws Exception {
        // Slot 13 runs setgamerule as Steve in his current world and closes the menu.
        run("cmd Steve bwffa", "click Steve 13");
        assertTrue(steve.getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY));
        assertTrue(steve.messages.contains("\u00A7aKeepInventory is now true in this world!"));
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
    }

    @Test
    public void infoYmlButtonWritesTheFileAndClosesTheMenu() throws Exception {
        // info.yml holds plugin, server and Java details plus the stored spawn; Java.Version is
        // compared with this JVM's own property.
        run("tp Steve 10 70 -5 arena", "cmd Steve bwffa setspawn", "cmd Steve bwffa", "click Steve 21");
        YamlConfiguration info = YamlConfiguration.loadConfiguration(file("BWFFABungee/info.yml"));
        assertEquals(Arrays.asList("BWFFABungee", "1.0", "StandIn", System.getProperty("java.version"), "arena", 10.0),
                Arrays.asList(info.get("Plugin.Name"), info.get("Plugin.Version"), info.get("Server.Name"),
                        info.get("Java.Version"), info.get("SpawnWorld"), info.get("SpawnX")));
        assertTrue(steve.messages.contains("\u00A7aThe info.yml file has been generated in the plugin folder!"));
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
    }

    @Test
    public void clickInAnotherInventoryIsLeftAlone() throws Exception {
        // With no menu open, these clicks land in Steve's own inventory, so the title check must
        // stop setspawn from running and no pane may appear in his slot 0.
        run("click Steve 11", "click Steve 0");
        assertNull(steve.getInventory().getItem(0));
        assertEquals("Location not found.", data().getString("SpawnX"));
    }
}
