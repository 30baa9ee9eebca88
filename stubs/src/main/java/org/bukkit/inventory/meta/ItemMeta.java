// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.inventory.meta;

/** The data an item carries beside its type. */
public class ItemMeta {
}
