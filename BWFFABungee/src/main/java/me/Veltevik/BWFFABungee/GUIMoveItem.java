package me.Veltevik.BWFFABungee;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Keeps every item of the admin menu in place, and serves its Close, Spawn and Discord buttons.
 */
public class GUIMoveItem implements Listener {

    // The title that Main gives the admin menu.
    static final String TITLE = ChatColor.translateAlternateColorCodes('&', "&cBWFFABungee Admin");

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!event.getView().getTitle().equals(TITLE)) {
            return;
        }
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        if (event.getRawSlot() == 8) {
            player.closeInventory();
        }
        if (event.getRawSlot() == 15) {
            player.performCommand("bwffa spawn");
            player.closeInventory();
        }
        if (event.getRawSlot() == 23) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin(Main.class).getConfig().getString("BWFFA.Discord")));
            player.closeInventory();
        }
    }
}
