package com.valvavan.betrayalsmp;

import com.valvavan.betrayalsmp.listeners.CraftingListener;
import com.valvavan.betrayalsmp.listeners.EnchantingListener;
import com.valvavan.betrayalsmp.listeners.KillListener;
import com.valvavan.betrayalsmp.listeners.TradingListener;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class for BetrayalSMP.
 *
 * <p>Central plugin orchestrator responsible for initialization and lifecycle management.
 * All other components are instantiated and configured here.
 *
 * <h2>File Map</h2>
 * <ul>
 *   <li>{@link KillTracker} - Tracks player kills and manages data persistence</li>
 *   <li>{@link KillListener} - Handles kill events and enchantment rewards</li>
 *   <li>{@link CraftingListener} - Blocks crafting table usage</li>
 *   <li>{@link EnchantingListener} - Blocks enchanting table usage</li>
 *   <li>{@link TradingListener} - Blocks enchanted book trading with librarians</li>
 * </ul>
 *
 * @see KillTracker
 * @see KillListener
 */
public final class BetrayalSMP extends JavaPlugin {

    private KillTracker killTracker;

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    @Override
    public void onEnable() {
        // Ensure the plugin data folder exists
        if (!getDataFolder().exists()) {
            // KillTracker.save writes killdata.yml into this folder, so the folder has to exist
            // before the first save.
            getDataFolder().mkdirs();
        }

        // Initialize KillTracker and load persisted data
        this.killTracker = new KillTracker(this);
        // Loaded before KillListener is registered. Otherwise the first death would save a nearly
        // empty map over the stored scores, because save rewrites the whole file.
        this.killTracker.load();

        // Register event listeners (order: crafting → enchanting → trading → kill)
        getServer().getPluginManager().registerEvents(new CraftingListener(this), this);
        getServer().getPluginManager().registerEvents(new EnchantingListener(this), this);
        getServer().getPluginManager().registerEvents(new TradingListener(this), this);
        getServer().getPluginManager().registerEvents(new KillListener(this, this.killTracker), this);

        getLogger().info("BetrayalSMP v" + getDescription().getVersion() + " enabled by ExampleDev.");
    }

    @Override
    public void onDisable() {
        // Persist kill data before shutdown
        if (this.killTracker != null) {
            // killTracker is still null if onEnable stopped before it was assigned.
            this.killTracker.save();
        }

        getLogger().info("BetrayalSMP disabled. Kill data saved.");
    }

    // ── Public API ─────────────────────────────────────────────────────────────

    /**
     * Returns the active {@link KillTracker} instance.
     *
     * @return the kill tracker managing player kill data
     */
    public KillTracker getKillTracker() {
        // Null until onEnable has run.
        return killTracker;
    }
}
