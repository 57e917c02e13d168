// Stand-in for the Spigot API and server.
package org.bukkit.configuration.file;

/**
 * Holds just two values in this stub, while Bukkit's class extends MemoryConfigurationOptions and
 * is bound to its configuration.
 */
public class FileConfigurationOptions {
    private boolean copyDefaults;
    String header;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
