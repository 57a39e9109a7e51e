/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		// Null until set here. Bukkit falls back to the owning plug-in.
		return executor;
	}
}
