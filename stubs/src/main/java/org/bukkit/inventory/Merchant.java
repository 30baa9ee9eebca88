// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.inventory;

/** Something that trades with players. */
public interface Merchant {
}
