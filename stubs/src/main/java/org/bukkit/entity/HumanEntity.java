// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.entity;

/** What opens inventories and clicks in them. */
public interface HumanEntity {
}
