// Stand-in for the Spigot API and server.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
