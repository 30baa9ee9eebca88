// Stand-in for the Bukkit API, written from the plugin's calls: not Bukkit's own code.
package org.bukkit.event;

/** An event that a listener can cancel, so that the server does not carry it out. */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
