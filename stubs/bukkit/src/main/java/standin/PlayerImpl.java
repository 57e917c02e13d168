// Stand-in for the Spigot API and server: a player, played from the console.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A console-driven player that records messages and sounds instead of sending them to a client.
 */
public class PlayerImpl implements Player {
    final Host host;
    final String name;
    boolean op;
    boolean online;
    Location location;
    final InventoryImpl.PlayerInventoryImpl inventory = new InventoryImpl.PlayerInventoryImpl();
    InventoryImpl.InventoryViewImpl open;
    Scoreboard scoreboard = new ScoreboardImpl();
    public final List<String> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    PlayerImpl(Host host, String name) {
        this.host = host;
        this.name = name;
        location = host.world("world").spawn();
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        host.log("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    /** Ops hold every permission; nobody else holds any. */
    @Override
    public boolean hasPermission(String permission) {
        // Unlike Spigot, which grants default-true permissions to non-ops too, this ignores the
        // argument.
        return op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = new InventoryImpl.InventoryViewImpl((InventoryImpl) inventory, this);
        return open;
    }

    /** The inventory opened last, or his own while none is open. */
    @Override
    public InventoryView getOpenInventory() {
        return open != null ? open : new InventoryImpl.InventoryViewImpl(inventory, this);
    }

    @Override
    public void closeInventory() {
        open = null;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location, volume and pitch are ignored; only the sound is recorded and logged.
        sounds.add(sound);
        host.log("[" + name + "] sound " + sound);
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /** Runs "COMMAND ARGS…" as if he had typed it after a slash. */
    @Override
    public boolean performCommand(String command) {
        return host.dispatch(this, command);
    }
}
