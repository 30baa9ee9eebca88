// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/** A player takes the crafted result, from raw slot 0 of a crafting inventory. */
public class CraftItemEvent extends InventoryClickEvent {

    public CraftItemEvent(HumanEntity whoClicked, InventoryView view) {
        super(whoClicked, view, 0, false);
    }
}
