// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

/** A configuration that is saved to a file. */
public abstract class FileConfiguration extends ConfigurationSection {

    protected FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    /**
     * Abstract here; Bukkit's save(File) writes saveToString() to the file.
     */
    public abstract void save(File file) throws IOException;
}
