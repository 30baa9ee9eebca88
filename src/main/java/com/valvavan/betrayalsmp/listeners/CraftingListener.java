package com.valvavan.betrayalsmp.listeners;

import com.valvavan.betrayalsmp.BetrayalSMP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;

/**
 * Disables vanilla crafting table functionality by killing players who attempt to use crafting tables.
 * <p>
 * ARCHITECTURE ROLE:
 * - Enforces "no crafting table" rule
 * - Prevents both opening the crafting UI AND crafting items within it
 * - Players with a bypass permission are exempt
 * <p>
 * BOTH checks are used:
 * 1. InventoryOpenEvent: Stops player from opening the crafting UI
 * 2. CraftItemEvent: Catches crafting in a crafting UI that is already open
 * <p>
 * LISTENER ORDER:
 * - Registered FIRST in BetrayalSMP.onEnable()
 * - Uses HIGH priority
 * <p>
 * RELATED FILES:
 * - BetrayalSMP.java: Registers this listener first
 * - EnchantingListener.java: Similar pattern for enchanting tables
 * - TradingListener.java: Similar pattern for book trading
 */
public class CraftingListener implements Listener {

    private final BetrayalSMP plugin;

    public CraftingListener(BetrayalSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * Detects when a player opens a crafting table (workbench) UI.
     * <p>
     * CHECKS BOTH:
     * - InventoryType.WORKBENCH (standard crafting table)
     * - An inventory type named "CRAFTER"
     * <p>
     * IMMEDIATE KILL: No warning, instant death on workbench UI open
     * <p>
     * BYPASS: players with a bypass permission can open without being killed
     * <p>
     * PRIORITY: HIGH; already-cancelled events are ignored
     */
    @EventHandler(
            priority = EventPriority.HIGH,
            ignoreCancelled = true
    )
    public void onInventoryOpen(InventoryOpenEvent event) {
        // Only Player instances are handled. Other human entities opening an inventory are
        // ignored.
        if (!(event.getPlayer() instanceof Player player)) return;

        // Bypass is checked before the inventory type, so exempt players skip all further
        // handling.
        if (hasBypass(player)) return;

        InventoryType inventoryType = event.getInventory().getType();
        // Matched by name, so this compiles and simply yields false where InventoryType has no
        // such constant.
        boolean isCraftingUI = inventoryType == InventoryType.WORKBENCH || inventoryType.name().equals("CRAFTER");

        if (!isCraftingUI)
            return;

        // Cancelling keeps the crafting UI from opening as well as killing the player.
        event.setCancelled(true);
        killPlayer(player, "using a crafting table");
    }

    /**
     * Detects when a player crafts an item in a crafting table UI.
     * <p>
     * CHECKS BOTH crafting inventory types (same as for InventoryOpenEvent).
     * <p>
     * BYPASS: players with a bypass permission are not affected.
     * <p>
     * EVENT FLOW:
     * - Fires when player clicks output slot after placing ingredients
     */
    @EventHandler(
            priority = EventPriority.HIGH,
            ignoreCancelled = true
    )
    public void onCraftItem(CraftItemEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        if (hasBypass(player)) return;

        InventoryType inventoryType = event.getInventory().getType();
        // Same test as in onInventoryOpen. Keep the two in step, or one path will let a crafting
        // UI through.
        boolean isCraftingUI = inventoryType == InventoryType.WORKBENCH || inventoryType.name().equals("CRAFTER");

        if (!isCraftingUI) return;

        // Cancelling stops the crafted result from reaching the player before the death.
        event.setCancelled(true);
        killPlayer(player, "crafting at a crafting table");
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /**
     * Checks if a player has permission to bypass crafting table enforcement.
     * <p>
     * PERMISSIONS:
     * - betrayalsmp.bypass.crafting
     * - betrayalsmp.bypass.all
     *
     * @param player The player to check
     * @return true if bypass permissions are granted
     */
    private boolean hasBypass(Player player) {
        // Either permission exempts. betrayalsmp.bypass.all also exempts from the enchanting and
        // trading rules.
        return player.hasPermission("betrayalsmp.bypass.crafting") || player.hasPermission("betrayalsmp.bypass.all");
    }

    /**
     * Executes instant death for attempting to use a crafting table.
     * <p>
     * BEHAVIOR:
     * - Clears inventory (so nothing drops on death)
     * - Sets health to 0.0
     * <p>
     * LOGGING: Logs player name and reason.
     *
     * @param player The player to kill
     * @param reason Human-readable reason for the kill
     */
    private void killPlayer(Player player, String reason) {
        plugin.getLogger().info(player.getName() + " was killed for " + reason + " (inventory cleared).");
        // Must run before setHealth. Death drops come from the inventory, so clearing first leaves
        // nothing to drop.
        player.getInventory().clear();
        player.setHealth(0.0);
    }
}
