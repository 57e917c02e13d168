/*
 * Builds a fresh YAML document from plugin, server and Java versions plus the four spawn keys in
 * DataConfig, and saves it as info.yml when the admin menu's slot 21 is clicked.
 */
package me.Veltevik.BWFFABungee;

import java.io.File;
import java.io.IOException;

import me.Veltevik.BWFFABungee.Files.DataConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.Plugin;

/**
 * The admin menu's Info.yml button writes info.yml into the data folder, for a support request.
 */
public class InfoYMLConfirm implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Raw slot 21 under the shared title is the Info.yml chest that Main places.
        if (event.getView().getTitle().equals(GUIMoveItem.TITLE) && event.getRawSlot() == 21) {
            HumanEntity player = event.getWhoClicked();
            Plugin plugin = Main.getPlugin(Main.class);
            // A new, empty configuration each time, so saving replaces any earlier info.yml whole.
            YamlConfiguration info = new YamlConfiguration();
            info.set("Plugin.Name", plugin.getDescription().getName());
            info.set("Plugin.Version", plugin.getDescription().getVersion());
            info.set("Server.Name", Bukkit.getName());
            info.set("Server.Version", Bukkit.getVersion());
            info.set("Java.Version", System.getProperty("java.version"));
            // Before any setspawn, these hold the "Location not found." default text.
            for (String key : new String[] {"SpawnWorld", "SpawnX", "SpawnY", "SpawnZ"}) {
                info.set(key, DataConfig.get().get(key));
            }
            try {
                info.save(new File(plugin.getDataFolder(), "info.yml"));
                // Sent only if the save succeeds, while the menu closes either way.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("BWFFA.InfoYML")));
            } catch (IOException e) {
                plugin.getLogger().warning("Could not write info.yml: " + e.getMessage());
            }
            player.closeInventory();
        }
    }
}
