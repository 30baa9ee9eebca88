// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** A trade screen: slots 0 and 1 take the payment, slot 2 holds the result. */
public class MerchantInventory extends Inventory {

    /**
     * Only the merchant is kept; Bukkit's also reports the selected recipe.
     */
    private final Merchant merchant;

    public MerchantInventory(Merchant merchant) {
        super(InventoryType.MERCHANT);
        this.merchant = merchant;
    }

    public Merchant getMerchant() {
        return merchant;
    }
}
