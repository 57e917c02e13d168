// Stand-in for the Spigot API and server.
package org.bukkit;

/** The menu's items, and those that config.yml's defaults name. */
public enum Material {
    AIR, GRASS_BLOCK, LEVER, OAK_DOOR, CHEST, LIGHT_BLUE_SHULKER_BOX, BARRIER, BLACK_STAINED_GLASS_PANE,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    STONE_SWORD, BOW, WOODEN_PICKAXE, GOLDEN_APPLE, SANDSTONE, WHITE_WOOL, ARROW
}
