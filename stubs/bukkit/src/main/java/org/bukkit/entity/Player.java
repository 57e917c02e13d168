// Stand-in for the Spigot API and server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Bukkit's Player also extends OfflinePlayer, which this stub does not.
 */
public interface Player extends HumanEntity {
    String getDisplayName();

    void playSound(Location location, Sound sound, float volume, float pitch);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    boolean performCommand(String command);
}
