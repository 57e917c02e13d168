// Stand-in for the Spigot API and server.
package org.bukkit;

public final class GameRule<T> {
    public static final GameRule<Boolean> KEEP_INVENTORY = new GameRule<>("keepInventory");
    private final String name;

    private GameRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
