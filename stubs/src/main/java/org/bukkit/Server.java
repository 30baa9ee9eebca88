// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

/** The server a plugin runs in. */
public class Server {

    /**
     * A class here; Bukkit's Server is an interface.
     */
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
