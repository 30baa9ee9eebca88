// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.event;

/** Something that happens on the server, fired to listeners by the PluginManager. */
public abstract class Event {
}
