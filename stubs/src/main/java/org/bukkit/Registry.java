// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.enchantments.Enchantment;

/** The server's registries of game content. */
public interface Registry<T> extends Iterable<T> {

    /**
     * Only iteration; Bukkit's Registry also finds entries by key.
     */
    Registry<Enchantment> ENCHANTMENT = () -> Arrays.asList(Enchantment.values()).iterator();
}
