package com.valvavan.betrayalsmp.listeners;

import com.valvavan.betrayalsmp.BetrayalSMP;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Disables enchanted book trading with librarian villagers by killing players who attempt this.
 * <p>
 * ARCHITECTURE ROLE:
 * - Makes enchanted books unobtainable from librarians
 * - Reacts to clicking the result slot AND to any shift-click while the trade UI is open
 * - Only triggers for LIBRARIAN profession villagers (other trades are fine)
 * <p>
 * MECHANICS EXPLAINED:
 * - Minecraft villager trading UI has 3 slots: input1, input2, result
 * - Librarians sell enchanted books for emeralds
 * - We block at INVENTORY_CLICK to prevent the trade from completing
 * <p>
 * LISTENER ORDER:
 * - Registered THIRD in BetrayalSMP.onEnable()
 * - See BetrayalSMP.java for listener registration order
 * - Uses HIGH priority
 * <p>
 * RELATED FILES:
 * - BetrayalSMP.java: Registers this listener after EnchantingListener
 * - KillListener.java: How players actually get enchanted books (via PVP)
 */
public class TradingListener implements Listener {

    /**
     * Result slot index in merchant inventory.
     * <p>
     * Merchant inventory slot layout:
     * - Slot 0: Input 1
     * - Slot 1: Input 2
     * - Slot 2: Result (where trades are collected)
     */
    private static final int MERCHANT_RESULT_SLOT = 2;

    private final BetrayalSMP plugin;

    public TradingListener(BetrayalSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * Detects clicks that would take an enchanted book from a librarian trade.
     * <p>
     * CHECKS:
     * 1. The merchant is a LIBRARIAN villager (not other professions)
     * 2. Click is on result slot OR any shift-click
     * 3. The result slot contains an enchanted book with stored enchantments
     * <p>
     * PRIORITY: HIGH; already-cancelled events are ignored
     */
    @EventHandler(
            priority = EventPriority.HIGH,
            ignoreCancelled = true
    )
    public void onInventoryClick(InventoryClickEvent event) {
        // Only Player instances are handled.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        // Exempt players skip every check, including the merchant lookup.
        if (hasBypass(player)) return;

        // The top inventory is the merchant UI even when the click lands in the player's own
        // inventory, so clicks in either half pass this check.
        if (!(event.getView().getTopInventory() instanceof MerchantInventory merchantInv)) return;

        // Wandering traders and villagers of other professions fail here and trade without
        // restriction.
        if (!isLibrarian(merchantInv)) return;

        // Raw slots number the top inventory first, so raw slot 2 is always the merchant result
        // slot and never a player inventory slot.
        boolean clickingResultSlot = event.getRawSlot() == MERCHANT_RESULT_SLOT;
        // A shift-click on any slot counts, including one on the player's own items, as long as a
        // book sits in the result slot.
        boolean shiftClickingAnywhere = event.isShiftClick();
        if (!clickingResultSlot && !shiftClickingAnywhere) return;

        // Tests what the result slot offers, not the clicked item. An empty result slot reads as
        // null and does not trigger.
        ItemStack resultItem = merchantInv.getItem(MERCHANT_RESULT_SLOT);
        if (!isEnchantedBook(resultItem)) return;

        // Cancelling stops the item from moving, so the book is never taken.
        event.setCancelled(true);
        killPlayer(player);
    }

    /**
     * Checks if the given Minecraft inventory is a librarian's trading interface.
     * <p>
     * TYPE HIERARCHY:
     * - MerchantInventory: The actual trading interface (input1, input2, result slots)
     * - Merchant: Interface for entities that trade (villagers, wandering traders)
     * - Villager: The specific entity type
     * - Villager.Profession.LIBRARIAN: Only this profession is checked
     *
     * @param merchantInv The MerchantInventory to check
     * @return true if a real librarian villager, false otherwise
     */
    private boolean isLibrarian(MerchantInventory merchantInv) {
        if (!(merchantInv.getMerchant() instanceof Villager villager)) return false;
        return villager.getProfession() == Villager.Profession.LIBRARIAN;
    }

    /**
     * Checks if the given ItemStack is an enchanted book with stored enchantments.
     * <p>
     * CONDITIONS TO PASS:
     * 1. Item is not null
     * 2. Item type is ENCHANTED_BOOK
     * 3. Item meta is EnchantmentStorageMeta
     * 4. Has at least one stored enchantment
     * <p>
     * Books keep their enchantments as stored enchants, read via
     * EnchantmentStorageMeta.getStoredEnchants().
     *
     * @param potentiallyEnchantedBook ItemStack to check
     * @return true if item is a valid enchanted book, false otherwise
     */
    private boolean isEnchantedBook(ItemStack potentiallyEnchantedBook) {
        if (potentiallyEnchantedBook == null) return false;
        if (potentiallyEnchantedBook.getType() != Material.ENCHANTED_BOOK) return false;
        if (!(potentiallyEnchantedBook.getItemMeta() instanceof EnchantmentStorageMeta meta)) return false;
        // A book with no stored enchantments does not trigger the kill.
        return !meta.getStoredEnchants().isEmpty();
    }

    /**
     * Checks if a player has permission to bypass trading enforcement.
     * <p>
     * PERMISSIONS:
     * - betrayalsmp.bypass.trading
     * - betrayalsmp.bypass.all
     *
     * @param player The player to check
     * @return true if bypass permissions are granted
     */
    private boolean hasBypass(Player player) {
        // betrayalsmp.bypass.all is shared with the crafting and enchanting listeners.
        return player.hasPermission("betrayalsmp.bypass.trading") || player.hasPermission("betrayalsmp.bypass.all");
    }

    /**
     * Executes instant death for attempting to trade for an enchanted book.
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
        plugin.getLogger().info(player.getName() + " was killed for trading an enchanted book with a librarian (inventory cleared).");
        // Must run before setHealth so the cleared inventory leaves nothing to drop.
        player.getInventory().clear();
        player.setHealth(0.0);
    }
}
