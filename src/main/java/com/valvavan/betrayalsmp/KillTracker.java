package com.valvavan.betrayalsmp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Manages player kill tracking and data persistence via YAML file storage.
 * <p>
 * ARCHITECTURE ROLE:
 * - Provides kill/death point tracking for the betrayal mechanic
 * - Persists player data to disk for server restarts
 * - Acts as the data layer between event handlers and storage
 * <p>
 * POINT SYSTEM:
 * - Killing a player: +1 point for killer, -1 point for victim
 * - Points drive the enchantment reward system (killerPoints enchantment level)
 * - Points are floored at 0 (no negative scores)
 * <p>
 * DATA FLOW:
 * <p>
 * Player Kill Event → KillListener → addKill(killer) / subtractKill(victim)
 * ↓
 * pointsMap updated
 * ↓
 * save() → killdata.yml
 * <p>
 * Server Startup → BetrayalSMP.onEnable() → KillTracker.load() ← killdata.yml
 * <p>
 * YAML FORMAT:
 * points:
 * <UUID>: <int>
 * ...
 * <p>
 * RELATED FILES:
 * - BetrayalSMP.java: Instantiates and manages lifecycle
 * - KillListener.java: Updates scores on player death
 */
public class KillTracker {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    /**
     * Filename for persisting kill data (stored in plugin data folder)
     */
    private static final String DATA_FILE_NAME = "killdata.yml";

    /**
     * YAML root key for all player point entries
     */
    private static final String POINTS_KEY = "points";

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    private final BetrayalSMP plugin;

    /**
     * File object pointing to killdata.yml in the plugin's data folder
     */
    private final File dataFile;

    /**
     * In-memory cache of kill points (keyed by player UUID string)
     * Loaded from disk at startup, synced on kill events
     */
    private final Map<String, Integer> pointsMap = new HashMap<>();

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    /**
     * Creates a KillTracker instance for the given plugin.
     * <p>
     * Note: Does NOT load data automatically - call {@link #load()} after construction.
     * <p>
     * LIFECYCLE: Called once in BetrayalSMP.onEnable()
     *
     * @param plugin The BetrayalSMP plugin instance
     */
    public KillTracker(BetrayalSMP plugin) {
        this.plugin = plugin;
        // dataFile lives in the plugin's data folder
        this.dataFile = new File(plugin.getDataFolder(), DATA_FILE_NAME);
    }

    // -------------------------------------------------------------------------
    // Point Management
    // -------------------------------------------------------------------------

    /**
     * Gets the current kill point score for a player.
     * <p>
     * RETURNS: 0 if player has no recorded kills
     * <p>
     * CALLED FROM:
     * - addKill() / subtractKill() to compute the new score
     *
     * @param playerId UUID of the player
     * @return Current kill point score (minimum 0)
     */
    public int getPoints(UUID playerId) {
        // Keys are UUID strings, the same form used as YAML keys, so loaded entries and live
        // lookups match. A player never recorded reads as 0.
        return pointsMap.getOrDefault(playerId.toString(), 0);
    }

    /**
     * Increments a player's kill point score by 1 (for killing another player).
     * <p>
     * Does not save to disk; call {@link #save()} afterwards.
     * <p>
     * CALLED FROM:
     * - KillListener.onPlayerDeath() for the killer
     *
     * @param killerId UUID of the player who made the kill
     * @return New point score after increment
     */
    public int addKill(UUID killerId) {
        // No upper bound here. The caller caps the enchant level drawn from this score.
        int newScore = getPoints(killerId) + 1;
        pointsMap.put(killerId.toString(), newScore);
        return newScore;
    }

    /**
     * Decrements a player's kill point score by 1 (for being killed).
     * <p>
     * BOUNDARY CONDITION: Score floors at 0 (Math.max prevents negative points).
     * <p>
     * Does not save to disk; call {@link #save()} afterwards.
     * <p>
     * CALLED FROM:
     * - KillListener.onPlayerDeath() for the victim
     *
     * @param victimId UUID of the player who was killed
     * @return New point score after decrement (minimum 0)
     */
    public int subtractKill(UUID victimId) {
        // Example: a victim at 3 drops to 2, and one at 0 stays at 0. The entry is written even
        // when it stays 0, so every victim ends up in the file.
        int newScore = Math.max(0, getPoints(victimId) - 1);
        pointsMap.put(victimId.toString(), newScore);
        return newScore;
    }

    // -------------------------------------------------------------------------
    // Data Persistence
    // -------------------------------------------------------------------------

    /**
     * Loads all player kill data from killdata.yml into memory.
     * <p>
     * BEHAVIOR:
     * - If file doesn't exist: Logs "starting fresh" and returns (first run)
     * - If file exists: Reads all player point entries into pointsMap
     * <p>
     * CALLED FROM:
     * - BetrayalSMP.onEnable() (only once at startup)
     * <p>
     * ERROR HANDLING: YamlConfiguration.loadConfiguration never throws - returns empty config if file missing/invalid
     */
    public void load() {
        // With no file the map is left as it is. The first save creates the file.
        if (!dataFile.exists()) {
            plugin.getLogger().info("No kill data file found — starting fresh.");
            return;
        }

        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

        // A file without a points section loads no entries and is not treated as an error.
        if (config.contains(POINTS_KEY)) {
            // Read all UUID → points entries from YAML section
            for (String uuidString : config.getConfigurationSection(POINTS_KEY).getKeys(false)) {
                // A value that is not an integer reads as 0. Other values are taken as written, so
                // a negative number in the file is kept.
                int points = config.getInt(POINTS_KEY + "." + uuidString, 0);
                // Entries are added to whatever the map already holds. For a key present in both,
                // the file's value wins.
                pointsMap.put(uuidString, points);
            }
        }

        plugin.getLogger().info("Loaded kill data for " + pointsMap.size() + " player(s).");
    }

    /**
     * Saves all player kill data from memory to killdata.yml.
     * <p>
     * BEHAVIOR:
     * - Writes pointsMap to YAML file under "points" root key
     * - Overwrites file completely (doesn't append from disk)
     * <p>
     * CALLED FROM:
     * - BetrayalSMP.onDisable() (clean shutdown)
     * - KillListener.onPlayerDeath() after each player kill
     * <p>
     * ERROR HANDLING: Logs severe error on IOException (file permissions, disk full)
     */
    public void save() {
        // Built empty each time, so the file ends up holding exactly the map's entries. Anything
        // else in killdata.yml is dropped.
        FileConfiguration config = new YamlConfiguration();

        // Write all player points to YAML under "points" root
        for (Map.Entry<String, Integer> entry : pointsMap.entrySet()) {
            // The dot path nests each UUID under points, which is the layout load reads back.
            config.set(POINTS_KEY + "." + entry.getKey(), entry.getValue());
        }

        try {
            config.save(dataFile);
            plugin.getLogger().info("Kill data saved for " + pointsMap.size() + " player(s).");
        } catch (IOException exception) {
            // A failed write only logs. The scores stay in memory and the next save tries again.
            plugin.getLogger().severe("Failed to save kill data: " + exception.getMessage());
        }
    }
}
