// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.event;

/** A class whose @EventHandler methods are registered with the PluginManager. */
public interface Listener {
}
