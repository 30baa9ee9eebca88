// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.inventory;

/** An open inventory screen; its top inventory is the one that was opened. */
public class InventoryView {

    /**
     * Top inventory only; Bukkit's view also has a bottom one.
     */
    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }
}
