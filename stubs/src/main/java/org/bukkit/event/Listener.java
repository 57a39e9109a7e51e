/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.event;

public interface Listener {
}
