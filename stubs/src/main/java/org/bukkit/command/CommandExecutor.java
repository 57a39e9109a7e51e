/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.command;

public interface CommandExecutor {

	/** Returning false makes the host send the sender the command's usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
