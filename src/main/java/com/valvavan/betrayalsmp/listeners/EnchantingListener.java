package com.valvavan.betrayalsmp.listeners;

import com.valvavan.betrayalsmp.BetrayalSMP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;

/**
 * Disables vanilla enchanting table functionality by killing players who attempt to use enchanting tables.
 * <p>
 * ARCHITECTURE ROLE:
 * - Enforces "no enchanting table" rule
 * - Prevents opening the enchanting UI
 * - Works in conjunction with KillListener which provides enchanted book rewards
 * <p>
 * LISTENER ORDER:
 * - Registered SECOND in BetrayalSMP.onEnable()
 * - Uses HIGH priority
 * <p>
 * RELATED FILES:
 * - BetrayalSMP.java: Registers this listener after CraftingListener
 * - KillListener.java: Provides enchanted book rewards via PVP kills
 */
public class EnchantingListener implements Listener {

    private final BetrayalSMP plugin;

    public EnchantingListener(BetrayalSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * Detects when a player opens an enchanting table UI.
     * <p>
     * IMMEDIATE KILL: No warning, instant death on UI open
     * <p>
     * PRIORITY: HIGH; already-cancelled events are ignored
     */
    @EventHandler(
            priority = EventPriority.HIGH,
            ignoreCancelled = true
    )
    public void onInventoryOpen(InventoryOpenEvent event) {
        // Only Player instances are handled. Other human entities are ignored.
        if (!(event.getPlayer() instanceof Player player)) return;

        // Exempt players are let through before the inventory type is even read.
        if (hasBypass(player)) return;

        // Only kill if the opened inventory is an enchanting table
        if (event.getInventory().getType() != InventoryType.ENCHANTING) return;

        // Cancelling keeps the enchanting UI from opening as well as killing the player.
        event.setCancelled(true);
        killPlayer(player);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /**
     * Checks if a player has permission to bypass enchanting table enforcement.
     * <p>
     * PERMISSIONS:
     * - betrayalsmp.bypass.enchanting
     * - betrayalsmp.bypass.all
     *
     * @param player The player to check
     * @return true if bypass permissions are granted
     */
    private boolean hasBypass(Player player) {
        // betrayalsmp.bypass.all is shared with the crafting and trading listeners.
        return player.hasPermission("betrayalsmp.bypass.enchanting") || player.hasPermission("betrayalsmp.bypass.all");
    }

    /**
     * Executes instant death for attempting to use an enchanting table.
     * <p>
     * BEHAVIOR:
     * - Clears inventory (so nothing drops on death)
     * - Sets health to 0.0
     * <p>
     * LOGGING: Logs player name and reason.
     *
     * @param player The player to kill
     */
    private void killPlayer(Player player) {
        plugin.getLogger().info(player.getName() + " was killed for using an enchantment table (inventory cleared).");
        // Must run before setHealth so the cleared inventory leaves nothing to drop.
        player.getInventory().clear();
        player.setHealth(0.0);
    }
}
