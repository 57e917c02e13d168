// Stand-in for the Spigot API and server.
package org.bukkit;

public enum Sound {
    ENTITY_VILLAGER_NO
}
