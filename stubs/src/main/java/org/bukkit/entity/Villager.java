// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.entity;

import org.bukkit.inventory.Merchant;

/** A villager, who trades by its profession. */
public class Villager implements Merchant {

    public enum Profession {
        /**
         * Only two of Bukkit's professions.
         */
        FARMER, LIBRARIAN
    }

    private final Profession profession;

    public Villager(Profession profession) {
        this.profession = profession;
    }

    public Profession getProfession() {
        return profession;
    }
}
