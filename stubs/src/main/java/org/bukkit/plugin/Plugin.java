// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.plugin;

/** A plugin that the server enables and disables. */
public interface Plugin {

    /**
     * Only two of Bukkit's Plugin methods.
     */
    void onEnable();

    void onDisable();
}
