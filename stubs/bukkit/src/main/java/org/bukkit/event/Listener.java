// Stand-in for the Spigot API and server.
package org.bukkit.event;

public interface Listener {
}
