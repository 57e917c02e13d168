// Stand-in for the Spigot API and server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ItemMetaImpl;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy: a change to it shows only after setItemMeta. */
    public ItemMeta getItemMeta() {
        return new ItemMetaImpl(meta);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new ItemMetaImpl(itemMeta);
        return true;
    }
}
