/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/** Online players only. */
	public static Player getPlayer(UUID uniqueId) {
		return server.getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
	}

	/** Online players only, by their whole name in any case. */
	public static Player getPlayer(String name) {
		// Exact names only here. Bukkit also matches prefixes.
		return server.getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
