// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.event.inventory;

/** The kinds of inventory. */
public enum InventoryType {
    /**
     * Seven of Bukkit's many inventory types.
     */
    PLAYER, CHEST, CRAFTING, WORKBENCH, CRAFTER, ENCHANTING, MERCHANT
}
