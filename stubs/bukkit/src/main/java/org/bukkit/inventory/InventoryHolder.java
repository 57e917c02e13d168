// Stand-in for the Spigot API and server.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
