// Stand-in for the Spigot API and server.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    <T> T getGameRuleValue(GameRule<T> rule);

    <T> boolean setGameRule(GameRule<T> rule, T newValue);
}
