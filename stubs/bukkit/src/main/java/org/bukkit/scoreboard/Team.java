// Stand-in for the Spigot API and server.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    String getName();

    void addEntry(String entry);

    Set<String> getEntries();
}
