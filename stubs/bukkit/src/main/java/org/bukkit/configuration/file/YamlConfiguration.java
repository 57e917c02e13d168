// Stand-in for the Spigot API and server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
        options = new YamlConfigurationOptions();
    }

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                Object data = new Yaml().load(in);
                // Nested maps stay maps, where Bukkit makes them sections.
                if (data instanceof Map) {
                    ((Map<?, ?>) data).forEach((key, value) -> config.values.put(String.valueOf(key), value));
                }
            } catch (IOException e) {
                // Bukkit logs this instead of throwing.
                throw new IllegalStateException("Cannot load " + file, e);
            }
        }
        return config;
    }

    @Override
    public YamlConfigurationOptions options() {
        return (YamlConfigurationOptions) options;
    }
}
