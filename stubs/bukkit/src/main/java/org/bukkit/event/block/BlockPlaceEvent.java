// Stand-in for the Spigot API and server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, this stub has no placed-against block, replaced state, hand, build flag
 * or handler list.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
    private final Block placed;
    private final Player player;
    private final ItemStack itemInHand;
    private boolean cancel;

    public BlockPlaceEvent(Block placed, Player player, ItemStack itemInHand) {
        this.placed = placed;
        this.player = player;
        this.itemInHand = itemInHand;
    }

    public Block getBlock() {
        return placed;
    }

    public Block getBlockPlaced() {
        return placed;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
