// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.inventory.InventoryType;

/** An inventory of item slots, numbered from 0; an empty slot holds null. */
public class Inventory {

    private final InventoryType type;
    private final List<ItemStack> contents = new ArrayList<>();

    public Inventory(InventoryType type) {
        this.type = type;
    }

    public InventoryType getType() {
        return type;
    }

    public ItemStack getItem(int slot) {
        return slot < contents.size() ? contents.get(slot) : null;
    }

    public void setItem(int slot, ItemStack item) {
        while (contents.size() <= slot) contents.add(null);
        contents.set(slot, item);
    }

    /** Puts the item into the next slot. */
    public void addItem(ItemStack item) {
        contents.add(item);
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }

    public void clear() {
        contents.clear();
    }
}
