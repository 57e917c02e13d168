// Stand-in for the Spigot API and server.
package org.bukkit.configuration.file;

/**
 * Bukkit's class also offers indent settings, which this stub lacks.
 */
public class YamlConfigurationOptions extends FileConfigurationOptions {
    @Override
    public YamlConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    @Override
    public YamlConfigurationOptions header(String value) {
        super.header(value);
        return this;
    }
}
