// Stand-in for the Spigot API and server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Extends CommandSender directly here, whereas Bukkit's HumanEntity gets it through LivingEntity
 * and Entity.
 */
public interface HumanEntity extends CommandSender, InventoryHolder {
    @Override
    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    void closeInventory();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);
}
