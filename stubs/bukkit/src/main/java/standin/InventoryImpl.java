// Stand-in for the Spigot API and server: an inventory with a title, the player's own with armour, and a view on one.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Inventories held as plain slot arrays: a generic one, a player's with armour, and a view pairing
 * one with its viewer.
 */
public class InventoryImpl implements Inventory {
    final ItemStack[] items;
    final String title;

    InventoryImpl(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Each item goes into the first empty slot; what finds none comes back by its index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int free = Arrays.asList(items).indexOf(null);
            if (free < 0) {
                left.put(i, add[i]);
            } else {
                // Unlike Spigot, which first tops up similar partial stacks and splits by stack
                // size, this stub puts each whole stack into one empty slot.
                items[free] = add[i];
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    /** A player's 36 slots and his armour: helmet, chestplate, leggings, boots. */
    static class PlayerInventoryImpl extends InventoryImpl implements PlayerInventory {
        final ItemStack[] armor = new ItemStack[4];

        PlayerInventoryImpl() {
            super(36, "Crafting");
        }

        @Override
        public void clear() {
            super.clear();
            Arrays.fill(armor, null);
        }

        @Override
        public ItemStack getHelmet() {
            return armor[0];
        }

        @Override
        public ItemStack getChestplate() {
            return armor[1];
        }

        @Override
        public ItemStack getLeggings() {
            return armor[2];
        }

        @Override
        public ItemStack getBoots() {
            return armor[3];
        }

        @Override
        public void setHelmet(ItemStack helmet) {
            armor[0] = helmet;
        }

        @Override
        public void setChestplate(ItemStack chestplate) {
            armor[1] = chestplate;
        }

        @Override
        public void setLeggings(ItemStack leggings) {
            armor[2] = leggings;
        }

        @Override
        public void setBoots(ItemStack boots) {
            armor[3] = boots;
        }
    }

    static class InventoryViewImpl extends InventoryView {
        final InventoryImpl top;
        final HumanEntity player;

        InventoryViewImpl(InventoryImpl top, HumanEntity player) {
            this.top = top;
            this.player = player;
        }

        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public HumanEntity getPlayer() {
            return player;
        }

        @Override
        public String getTitle() {
            return top.title;
        }
    }
}
