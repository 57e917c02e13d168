// Stand-in for the Spigot API and server.
package org.bukkit.scoreboard;

public interface Objective {
    String getName();

    String getDisplayName();

    DisplaySlot getDisplaySlot();

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);
}
