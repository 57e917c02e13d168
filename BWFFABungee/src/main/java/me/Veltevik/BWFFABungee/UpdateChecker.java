package me.Veltevik.BWFFABungee;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot's resource API for the latest version of a resource. The address's start can be
 * changed with the system property bwffa.updateUrl.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // Fetches off the server thread and hands the first word of the answer to the consumer.
    public void getVersion(final Consumer<String> consumer) {
        String url = System.getProperty("bwffa.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                plugin.getLogger().info("Unable to check for updates: " + exception.getMessage());
            }
        });
    }
}
