// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/** An enchanted book's meta: the enchantments it stores, with their levels. */
public class EnchantmentStorageMeta extends ItemMeta {

    private final Map<Enchantment, Integer> storedEnchants = new LinkedHashMap<>();

    /** Stores the enchantment; unless the restriction is ignored, only at a level from 1 to its maximum. */
    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < 1 || level > enchantment.getMaxLevel())) return false;
        storedEnchants.put(enchantment, level);
        return true;
    }

    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(storedEnchants);
    }
}
