/*
 * Runs /bwffa setgamerule as the clicking player when raw slot 13 of a view titled
 * GUIMoveItem.TITLE is clicked, then closes the view. Clicks in any other view or slot are
 * ignored.
 */
package me.Veltevik.BWFFABungee;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The admin menu's Setgamerule button does what /bwffa setgamerule does.
 */
public class SetGameruleConfirm implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getView().getTitle().equals(GUIMoveItem.TITLE) && event.getRawSlot() == 13) {
            Player player = (Player) event.getWhoClicked();
            player.performCommand("bwffa setgamerule");
            player.closeInventory();
        }
    }
}
