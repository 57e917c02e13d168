// Stand-in for the Spigot API and server.
package org.bukkit.scoreboard;

public interface Score {
    String getEntry();

    int getScore();

    void setScore(int score);
}
