/*
 * Tests the plugin end to end: each test builds a new StandInServer on a JUnit temporary directory
 * and loads the compiled plugin into it, then drives it through the server's open, craft, trade
 * and kill calls. The open, craft and trade calls return the cancellable event, and assertKilled
 * reads a punishment from three facts together: the event is cancelled, health is 0 and the
 * inventory is empty. Each check uses its own player name, so one outcome cannot carry into the
 * next. Bypass permissions are granted before the event is fired.
 */
package com.valvavan.betrayalsmp;

import static org.bukkit.event.inventory.InventoryType.CHEST;
import static org.bukkit.event.inventory.InventoryType.CRAFTER;
import static org.bukkit.event.inventory.InventoryType.CRAFTING;
import static org.bukkit.event.inventory.InventoryType.ENCHANTING;
import static org.bukkit.event.inventory.InventoryType.WORKBENCH;
import static org.bukkit.entity.Villager.Profession.FARMER;
import static org.bukkit.entity.Villager.Profession.LIBRARIAN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInServer;

/** The plugin's jobs, with the plugin loaded from target/classes as the server loads a jar. */
class BetrayalSMPTest {

    /**
     * The build's compiled output, so the tests only see the plugin as it was last compiled.
     */
    private static final File PLUGIN = new File("target/classes");

    /**
     * JUnit gives each test its own empty directory, so the plugin's data folder and killdata.yml
     * start absent every time.
     */
    @TempDir
    File directory;

    private StandInServer server;
    private BetrayalSMP plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(directory);
        // If plugin.yml names a main class other than BetrayalSMP, this cast throws and every test
        // fails during setup.
        plugin = (BetrayalSMP) server.load(PLUGIN);
    }

    /** A new player holding a diamond, with the given permissions. */
    private Player player(String name, String... permissions) {
        Player player = server.getPlayer(name);
        // The single diamond gives a known inventory length of 1, so assertKilled can tell a
        // cleared inventory (length 0) from an untouched one.
        player.getInventory().addItem(new ItemStack(Material.DIAMOND));
        for (String permission : permissions) player.addPermission(permission);
        return player;
    }

    /**
     * A killed player needs all three effects: cancelled, health 0.0 and no items. A spared player
     * needs none of them: not cancelled, full health 20.0 and the one diamond.
     */
    private static void assertKilled(boolean killed, Cancellable event, Player player) {
        assertEquals(killed, event.isCancelled(), player.getName() + " cancelled");
        assertEquals(killed ? 0.0 : 20.0, player.getHealth(), player.getName() + " health");
        assertEquals(killed ? 0 : 1, player.getInventory().getContents().length, player.getName() + " inventory");
    }

    @Test
    void enableLoadsAndDisableSavesTheKillData() throws Exception {
        File dataFolder = new File(directory, "plugins/BetrayalSMP");
        // The folder already exists straight after load, so enabling the plugin must create it.
        assertTrue(dataFolder.isDirectory());

        Player alex = server.getPlayer("Alex");
        server.kill(alex, server.getPlayer("Sam"));
        File killData = new File(dataFolder, "killdata.yml");
        // delete only returns true if the kill already wrote the file, so this also checks that a
        // kill saves.
        assertTrue(killData.delete());
        server.stop();
        // The file was just deleted, so it can only exist here because stopping the server saved
        // it again.
        assertTrue(killData.isFile());

        // A second server on the same directory must read back Alex's single point from the saved
        // file.
        BetrayalSMP restarted = (BetrayalSMP) new StandInServer(directory).load(PLUGIN);
        assertEquals(1, restarted.getKillTracker().getPoints(alex.getUniqueId()));
    }

    @Test
    void craftingTableKillsUnlessBypassed() {
        Player workbench = player("Workbench");
        assertKilled(true, server.open(workbench, WORKBENCH), workbench);
        Player crafter = player("Crafter");
        assertKilled(true, server.open(crafter, CRAFTER), crafter);
        Player chest = player("Chest");
        assertKilled(false, server.open(chest, CHEST), chest);

        Player ownGrid = player("OwnGrid");
        // CRAFTING is the player's own grid, which is allowed; WORKBENCH is a crafting table and
        // is punished.
        assertKilled(false, server.craft(ownGrid, CRAFTING), ownGrid);
        Player crafting = player("Crafting");
        assertKilled(true, server.craft(crafting, WORKBENCH), crafting);

        // A single crafting bypass covers both opening the table and taking a crafted result.
        Player bypass = player("Bypass", "betrayalsmp.bypass.crafting");
        assertKilled(false, server.open(bypass, WORKBENCH), bypass);
        assertKilled(false, server.craft(bypass, WORKBENCH), bypass);
        Player bypassAll = player("BypassAll", "betrayalsmp.bypass.all");
        assertKilled(false, server.open(bypassAll, CRAFTER), bypassAll);
    }

    @Test
    void enchantingTableKillsUnlessBypassed() {
        Player player = player("Enchanter");
        assertKilled(true, server.open(player, ENCHANTING), player);
        Player bypass = player("Bypass", "betrayalsmp.bypass.enchanting");
        assertKilled(false, server.open(bypass, ENCHANTING), bypass);
    }

    @Test
    void takingALibrariansEnchantedBookKillsUnlessBypassed() {
        Player resultSlot = player("ResultSlot");
        // The trade arguments are the villager's profession, the item clicked, the raw slot and
        // whether it was a shift-click. Slot 2 is the trade result.
        assertKilled(true, server.trade(resultSlot, LIBRARIAN, Material.ENCHANTED_BOOK, 2, false), resultSlot);
        Player shiftClick = player("ShiftClick");
        // A shift-click still kills at raw slot 0, but a plain click at slot 0 (below) does not.
        assertKilled(true, server.trade(shiftClick, LIBRARIAN, Material.ENCHANTED_BOOK, 0, true), shiftClick);

        Player otherSlot = player("OtherSlot");
        assertKilled(false, server.trade(otherSlot, LIBRARIAN, Material.ENCHANTED_BOOK, 0, false), otherSlot);
        Player farmer = player("Farmer");
        assertKilled(false, server.trade(farmer, FARMER, Material.ENCHANTED_BOOK, 2, false), farmer);
        Player emerald = player("Emerald");
        assertKilled(false, server.trade(emerald, LIBRARIAN, Material.EMERALD, 2, false), emerald);
        Player bypass = player("Bypass", "betrayalsmp.bypass.trading");
        assertKilled(false, server.trade(bypass, LIBRARIAN, Material.ENCHANTED_BOOK, 2, false), bypass);
    }

    @Test
    void pvpKillMovesAPointAndDropsABookOfTheKillersLevel() {
        KillTracker points = plugin.getKillTracker();
        Player alex = server.getPlayer("Alex");
        Player sam = server.getPlayer("Sam");
        server.kill(sam, alex);
        // The first argument of kill is the killer. Alex had no points to lose, so Alex stays at
        // 0; the assertion at 137 shows Sam's point moves back to Alex on the first kill below.
        assertEquals(0, points.getPoints(alex.getUniqueId()));

        // Enough kills to pass every maximum level, and to meet a curse if the pool held one
        for (int kill = 1; kill <= 100; kill++) {
            List<ItemStack> drops = server.kill(alex, sam).getDrops();
            assertEquals(kill, points.getPoints(alex.getUniqueId()));
            assertEquals(0, points.getPoints(sam.getUniqueId()));
            assertEquals(1, drops.size());
            assertEquals(Material.ENCHANTED_BOOK, drops.get(0).getType());
            Map<Enchantment, Integer> stored = ((EnchantmentStorageMeta) drops.get(0).getItemMeta()).getStoredEnchants();
            assertEquals(1, stored.size(), "stored enchantments at " + kill + " points");
            Map.Entry<Enchantment, Integer> enchantment = stored.entrySet().iterator().next();
            assertFalse(enchantment.getKey().isCursed());
            // The level is capped at the enchantment's maximum. At 3 points a sharpness book is
            // level 3, at 7 points it is level 5, and mending is always level 1.
            assertEquals(Math.min(kill, enchantment.getKey().getMaxLevel()), enchantment.getValue());
        }

        // Neither a death with no killer nor a self-kill drops a book or changes anyone's points.
        for (PlayerDeathEvent death : List.of(server.kill(null, sam), server.kill(sam, sam))) {
            assertTrue(death.getDrops().isEmpty());
            assertEquals(100, points.getPoints(alex.getUniqueId()));
            assertEquals(0, points.getPoints(sam.getUniqueId()));
        }
    }
}
