package me.Veltevik.BWFFABungee;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Turns every placed block back to air after five seconds, so the arena clears itself.
 */
public class BlockPlace implements Listener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlockPlaced();
        // 100 ticks at 20 ticks a second.
        Bukkit.getScheduler().runTaskLater(Main.getPlugin(Main.class), () -> block.setType(Material.AIR), 100);
    }
}
