// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit;

/** The item types that the plugin and the stand-in server's console use. */
public enum Material {
    /**
     * Only five types, unlike Bukkit's full list of blocks and items.
     */
    BOOK, DIAMOND, EMERALD, ENCHANTED_BOOK, OAK_PLANKS
}
