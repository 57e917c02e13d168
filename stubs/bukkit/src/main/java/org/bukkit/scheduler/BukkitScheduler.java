// Stand-in for the Spigot API and server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    /** The delay is in ticks, 20 a second. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
