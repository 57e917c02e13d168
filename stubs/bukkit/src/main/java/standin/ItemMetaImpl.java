// Stand-in for the Spigot API and server: an item's name and lore.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemMetaImpl implements ItemMeta {
    private String name;
    private List<String> lore;

    /** A copy of another meta, or an empty one for null. */
    public ItemMetaImpl(ItemMeta from) {
        if (from != null) {
            name = from.getDisplayName();
            setLore(from.getLore());
        }
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void setDisplayName(String name) {
        this.name = name;
    }

    @Override
    public List<String> getLore() {
        return lore;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }
}
