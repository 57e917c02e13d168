// Stand-in for the Spigot API and server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values in nested maps, a dotted path walking them; what a path lacks comes from the defaults. */
public abstract class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    FileConfigurationOptions options = new FileConfigurationOptions();

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            // In this stub every item becomes text, maps and nulls included; Bukkit's
            // getStringList keeps only strings and primitive wrappers.
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** A non-number gives 0. */
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /**
     * In this stub only stored values count, never defaults; Bukkit's isSet also counts defaults
     * when copyDefaults is on.
     */
    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** Writes the header as comments, then the values; the defaults too when copyDefaults is on. */
    public void save(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(options.copyDefaults() ? merge(defaults, values) : values));
        Files.createDirectories(file.toPath().toAbsolutePath().getParent());
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object find(Map<?, ?> map, String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    /** The defaults overlaid with the values, nested maps merged key by key. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        values.forEach((key, value) -> merged.put(key, value instanceof Map && defaults.get(key) instanceof Map
                ? merge((Map<String, Object>) defaults.get(key), (Map<String, Object>) value) : value));
        return merged;
    }
}
