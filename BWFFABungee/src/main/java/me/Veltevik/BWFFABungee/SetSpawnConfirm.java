/*
 * Runs /bwffa setspawn as the clicking player when raw slot 11 of a view titled GUIMoveItem.TITLE
 * is clicked, then closes the view. The command then gets the same permission check and reply as
 * when typed.
 */
package me.Veltevik.BWFFABungee;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The admin menu's Setspawn button does what /bwffa setspawn does.
 */
public class SetSpawnConfirm implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getView().getTitle().equals(GUIMoveItem.TITLE) && event.getRawSlot() == 11) {
            Player player = (Player) event.getWhoClicked();
            player.performCommand("bwffa setspawn");
            player.closeInventory();
        }
    }
}
