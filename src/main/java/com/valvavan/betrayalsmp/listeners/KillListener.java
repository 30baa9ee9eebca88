package com.valvavan.betrayalsmp.listeners;

import com.valvavan.betrayalsmp.BetrayalSMP;
import com.valvavan.betrayalsmp.KillTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.Registry;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Handles the core "Betrayal" mechanic - PVP kills trigger point exchange and enchantment rewards.
 * <p>
 * ARCHITECTURE ROLE:
 * - Listens for PlayerDeathEvent
 * - Killer gains 1 point, victim loses 1 point
 * - Adds a randomly-selected enchanted book to the victim's drops
 * <p>
 * ENCHANTMENT REWARD SYSTEM:
 * - Enchantment is chosen randomly from all available enchantments (except cursed)
 * - Enchantment level equals current kill points of the KILLER (capped at max level)
 * - This creates progression: higher points = higher enchantment levels
 * <p>
 * LOOT POOL:
 * - Built from Registry.ENCHANTMENT
 * - Falls back to Enchantment.values() if Registry unavailable
 * - Cursed enchantments are removed from the pool
 * <p>
 * DEATH HANDLING:
 * - HIGH priority, ignoreCancelled = false
 * <p>
 * RELATED FILES:
 * - BetrayalSMP.java: Registers this listener
 * - KillTracker.java: Manages all point operations (add, subtract, save)
 * - CraftingListener/EnchantingListener/TradingListener: Different death conditions
 */
public class KillListener implements Listener {

    private final BetrayalSMP plugin;
    private final KillTracker killTracker;
    /**
     * One Random serves every book drop.
     */
    private final Random random = new Random();
    private final List<Enchantment> availableEnchantments;

    public KillListener(BetrayalSMP plugin, KillTracker killTracker) {
        this.plugin = plugin;
        this.killTracker = killTracker;
        // The pool is built once, at construction. Enchantments registered later are not included.
        this.availableEnchantments = buildEnchantmentList();
    }

    /**
     * Handles player death events - processes PVP kills and awards enchantments.
     * <p>
     * FLOW:
     * 1. Get victim and killer from event
     * 2. Exit early if no killer (environmental death) or self-kill
     * 3. Add 1 point to killer and subtract 1 from victim via KillTracker
     * 4. Select random enchantment and calculate level based on killer's new points
     * 5. Add enchanted book to death drops
     * 6. Persist data to disk
     * <p>
     * PRIORITY: HIGH, ignoreCancelled = false
     *
     * @param event The PlayerDeathEvent fired when a player dies
     */
    @EventHandler(
            priority = EventPriority.HIGH,
            ignoreCancelled = false
    )
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        // getKiller is null for deaths without a killing player. That case and a self-kill end the
        // handler before any score changes.
        Player killer = victim.getKiller();

        // Exit early: environmental death or suicide - no point transfer
        if (killer == null || killer.equals(victim)) return;

        // Transfer point: killer gains 1, victim loses 1
        int killerPoints = killTracker.addKill(killer.getUniqueId());
        // Runs after addKill, so the book level below uses the killer's incremented score. A first
        // kill gives level 1.
        int victimPoints = killTracker.subtractKill(victim.getUniqueId());

        plugin.getLogger().info(String.format("%s killed %s | %s points: %d | %s points: %d", killer.getName(), victim.getName(), killer.getName(), killerPoints, victim.getName(), victimPoints));

        // Add the randomized enchanted book to the victim's drops
        ItemStack enchantedBook = createEnchantedBook(killerPoints);
        // Added to the victim's drops, so the book lands where the victim died. With no book, the
        // scores still change and are saved.
        if (enchantedBook != null) event.getDrops().add(enchantedBook);

        // Persist immediately to prevent data loss on crash
        killTracker.save();
    }

    // -------------------------------------------------------------------------
    // Enchantment Building
    // -------------------------------------------------------------------------

    /**
     * Builds an ItemStack of an enchanted book with a randomly selected enchantment.
     * <p>
     * RANDOM SELECTION:
     * - Enchantment chosen from entire loot pool (uniform random)
     * - Level = min(killerScore, maxLevel) - capped so it never exceeds the enchantment's max level
     * <p>
     * IMPLEMENTATION NOTES:
     * - EnchantmentStorageMeta handles storing enchantments on books (Minecraft stores book enchants
     * differently than item enchants)
     * - Enchant level must be applied before setItemMeta() to avoid losing it
     *
     * @param killerScore Current point total of the killer (determines enchant level)
     * @return ItemStack with ENCHANTED_BOOK type, or null if loot pool is empty
     */
    private ItemStack createEnchantedBook(int killerScore) {
        if (availableEnchantments.isEmpty()) {
            plugin.getLogger().warning("No enchantments available — skipping book drop.");
            return null;
        }

        // Uniform pick over the pool. Example: a killer at 7 points drawing an enchantment with
        // max level 5 gets level 5, and at 2 points gets level 2.
        Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));

        // Cap level to enchantment's max to prevent invalid enchant states
        int enchantLevel = Math.min(killerScore, enchantment.getMaxLevel());

        // ENCHANTED_BOOK uses EnchantmentStorageMeta to hold stored enchants
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        // If the meta is not storage meta this returns null, as with an empty pool, and the caller
        // adds no drop.
        if (!(book.getItemMeta() instanceof EnchantmentStorageMeta meta)) return null;

        // false = respect the enchantment's level restriction
        meta.addStoredEnchant(enchantment, enchantLevel, false);
        // Changes to meta take effect on the book only through this call.
        book.setItemMeta(meta);

        return book;
    }

    /**
     * Builds the complete enchantment loot pool.
     * <p>
     * STRATEGY:
     * 1. COLLECT enchantments from Registry.ENCHANTMENT, or Enchantment.values() if that fails
     * 2. DISCARD cursed enchantments
     * 3. RETURN list for random selection in createEnchantedBook
     *
     * @return List of all non-cursed enchantments available for loot
     */
    private List<Enchantment> buildEnchantmentList() {
        List<Enchantment> enchantments = new ArrayList<>();

        // Error is caught as well, so a linkage or initialisation error from the registry also
        // falls through to the fallback.
        try {
            // Try the Registry API first
            Registry.ENCHANTMENT.forEach(enchantments::add);
        } catch (Exception | Error exception) {
            // Fall back to Enchantment.values()
            plugin.getLogger().warning("Registry.ENCHANTMENT unavailable, falling back to Enchantment.values(): " + exception.getMessage());
            for (Enchantment enchant : Enchantment.values()) {
                enchantments.add(enchant);
            }
        }

        // remove the cursed enchantments
        enchantments.removeIf(Enchantment::isCursed);

        // The count may be 0. createEnchantedBook then skips every drop.
        plugin.getLogger().info("Loaded " + enchantments.size() + " enchantment(s) into the loot pool.");
        return enchantments;
    }
}
