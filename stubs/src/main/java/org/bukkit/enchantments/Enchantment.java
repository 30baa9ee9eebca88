// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.enchantments;

/** A vanilla enchantment, with its maximum level; the two curses are cursed. */
public final class Enchantment {

    private static final Enchantment[] VALUES = {
            new Enchantment("aqua_affinity", 1), new Enchantment("bane_of_arthropods", 5),
            new Enchantment("binding_curse", 1, true), new Enchantment("blast_protection", 4),
            new Enchantment("breach", 4), new Enchantment("channeling", 1), new Enchantment("density", 5),
            new Enchantment("depth_strider", 3), new Enchantment("efficiency", 5), new Enchantment("feather_falling", 4),
            new Enchantment("fire_aspect", 2), new Enchantment("fire_protection", 4), new Enchantment("flame", 1),
            new Enchantment("fortune", 3), new Enchantment("frost_walker", 2), new Enchantment("impaling", 5),
            new Enchantment("infinity", 1), new Enchantment("knockback", 2), new Enchantment("looting", 3),
            new Enchantment("loyalty", 3), new Enchantment("luck_of_the_sea", 3), new Enchantment("lure", 3),
            new Enchantment("mending", 1), new Enchantment("multishot", 1), new Enchantment("piercing", 4),
            new Enchantment("power", 5), new Enchantment("projectile_protection", 4), new Enchantment("protection", 4),
            new Enchantment("punch", 2), new Enchantment("quick_charge", 3), new Enchantment("respiration", 3),
            new Enchantment("riptide", 3), new Enchantment("sharpness", 5), new Enchantment("silk_touch", 1),
            new Enchantment("smite", 5), new Enchantment("soul_speed", 3), new Enchantment("sweeping_edge", 3),
            new Enchantment("swift_sneak", 3), new Enchantment("thorns", 3), new Enchantment("unbreaking", 3),
            new Enchantment("vanishing_curse", 1, true), new Enchantment("wind_burst", 3)
    };

    private final String key;
    private final int maxLevel;
    private final boolean cursed;

    private Enchantment(String key, int maxLevel, boolean cursed) {
        this.key = key;
        this.maxLevel = maxLevel;
        this.cursed = cursed;
    }

    private Enchantment(String key, int maxLevel) {
        this(key, maxLevel, false);
    }

    /**
     * Returns a copy of a fixed table of 42 vanilla enchantments. In Bukkit, values() lists what
     * the server's enchantment registry holds.
     */
    public static Enchantment[] values() {
        return VALUES.clone();
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean isCursed() {
        return cursed;
    }

    @Override
    public String toString() {
        return key;
    }
}
