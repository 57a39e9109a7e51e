/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String permission);
}
