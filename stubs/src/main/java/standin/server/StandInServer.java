// Stand-in for a Minecraft server, written from the plugin's needs: not a real server.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads and enables the plugins in plugins/ under its directory, then plays one player's action a
 * console line, firing the event a server fires for it, until stop or the end of input.
 */
public class StandInServer extends Server {

    private static final String COMMANDS = """
            Commands:
              perm <player> <permission>
              give <player> <MATERIAL>
              open <player> <INVENTORY_TYPE>
              craft <player> <INVENTORY_TYPE>
              trade <player> <PROFESSION> <MATERIAL> <raw slot> [shift]
              kill <killer> <victim>
              stop""";

    private final File directory;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();

    public StandInServer(File directory) {
        this.directory = directory;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        StandInServer server = new StandInServer(new File("."));
        File[] jars = new File(server.directory, "plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.load(jar);

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                System.out.println(server.run(line.trim().split("\\s+")));
            } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
                System.out.println(COMMANDS);
            }
        }
        server.stop();
    }

    /** Loads the plugin of a jar, or of a directory of classes, by its plugin.yml, and enables it. */
    public Plugin load(File source) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(directory, "plugins/" + description.getName()));
        // Only onEnable runs here; a Bukkit server also calls the plugin's onLoad before enabling
        // it, which this stub skips.
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    public void stop() {
        plugins.forEach(Plugin::onDisable);
    }

    /** The player of that name, who joins on first mention with the UUID of an offline-mode server. */
    public Player getPlayer(String name) {
        // Unlike Bukkit's Server.getPlayer, which gives null for a name that is not online, this
        // stub creates and keeps a player for any name it is asked for.
        return players.computeIfAbsent(name, newName -> new Player(newName,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + newName).getBytes(StandardCharsets.UTF_8))));
    }

    public InventoryOpenEvent open(Player player, InventoryType type) {
        return fire(new InventoryOpenEvent(player, new Inventory(type)));
    }

    public CraftItemEvent craft(Player player, InventoryType type) {
        return fire(new CraftItemEvent(player, new InventoryView(new Inventory(type))));
    }

    /** A click on a raw slot of a villager's trade screen whose result slot holds the item; a book there is enchanted. */
    public InventoryClickEvent trade(Player player, Villager.Profession profession, Material result, int rawSlot, boolean shift) {
        MerchantInventory trade = new MerchantInventory(new Villager(profession));
        ItemStack item = new ItemStack(result);
        if (item.getItemMeta() instanceof EnchantmentStorageMeta book) book.addStoredEnchant(Enchantment.values()[0], 1, false);
        trade.setItem(2, item);
        return fire(new InventoryClickEvent(player, new InventoryView(trade), rawSlot, shift));
    }

    /** The victim dies by the killer's hand (none if null), dropping its inventory. */
    public PlayerDeathEvent kill(Player killer, Player victim) {
        victim.setKiller(killer);
        PlayerDeathEvent death = fire(new PlayerDeathEvent(victim, new ArrayList<>(Arrays.asList(victim.getInventory().getContents()))));
        victim.getInventory().clear();
        return death;
    }

    private <E extends Event> E fire(E event) {
        getPluginManager().callEvent(event);
        return event;
    }

    private String run(String[] words) {
        Player player = getPlayer(words[1]);
        return switch (words[0]) {
            case "perm" -> {
                player.addPermission(words[2]);
                yield describe(player);
            }
            case "give" -> {
                player.getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
                yield describe(player);
            }
            case "open" -> describe(open(player, InventoryType.valueOf(words[2])), player);
            case "craft" -> describe(craft(player, InventoryType.valueOf(words[2])), player);
            case "trade" -> describe(trade(player, Villager.Profession.valueOf(words[2]), Material.valueOf(words[3]),
                    Integer.parseInt(words[4]), words.length > 5 && words[5].equals("shift")), player);
            case "kill" -> "drops=" + kill(player, getPlayer(words[2])).getDrops() + " " + describe(getPlayer(words[2]));
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        };
    }

    private static String describe(Cancellable event, Player player) {
        return "cancelled=" + event.isCancelled() + " " + describe(player);
    }

    private static String describe(Player player) {
        return player.getName() + " health=" + player.getHealth()
                + " inventory=" + Arrays.toString(player.getInventory().getContents());
    }
}
