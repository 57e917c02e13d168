// Stand-in for the Spigot API and server: a world with game rules and blocks, made on first use by name.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class WorldImpl implements World {
    final String name;
    final Map<String, Object> rules = new HashMap<>();
    final Map<List<Integer>, Material> blocks = new HashMap<>();

    WorldImpl(String name) {
        this.name = name;
        rules.put(GameRule.KEEP_INVENTORY.getName(), false);
    }

    /** Where a new player stands and a dead one respawns. */
    Location spawn() {
        return new Location(this, 0, 64, 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new BlockImpl(x, y, z);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) rules.get(rule.getName());
    }

    @Override
    public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
        rules.put(rule.getName(), newValue);
        return true;
    }

    /** A block position; what was never set is air. */
    class BlockImpl implements Block {
        final int x;
        final int y;
        final int z;

        BlockImpl(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
        }

        @Override
        public void setType(Material type) {
            blocks.put(Arrays.asList(x, y, z), type);
        }

        @Override
        public Location getLocation() {
            return new Location(WorldImpl.this, x, y, z);
        }

        @Override
        public World getWorld() {
            return WorldImpl.this;
        }
    }
}
