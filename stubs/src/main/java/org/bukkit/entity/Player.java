/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

/** A player joined to the stand-in server: an op has every permission, any other player none. */
public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final PrintStream out;
	private final UUID uniqueId;

	public Player(String name, boolean op, PrintStream out) {
		this.name = name;
		this.op = op;
		this.out = out;
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	/**
	 * Bukkit also grants non-ops permissions whose default is true.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
