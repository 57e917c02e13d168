// Stand-in for the Spigot API and server.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria, String displayName);

    Team registerNewTeam(String name);

    Objective getObjective(DisplaySlot slot);

    Set<String> getEntries();
}
