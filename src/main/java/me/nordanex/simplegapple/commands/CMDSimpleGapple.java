/*
 * Handles /simplegapple for players only: no arguments prints plugin info, "help" lists the
 * commands, and "reload" rereads the config so later getConfig calls in the plugin and its
 * commands see the new values.
 */
package me.nordanex.simplegapple.commands;

import me.nordanex.simplegapple.SimpleGapple;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDSimpleGapple implements CommandExecutor {

	private SimpleGapple plugin;

	public CMDSimpleGapple(SimpleGapple plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			plugin.sendConsoleMessage(plugin.getConfig().getString("messages.must-be-player"));
			return false;
		}

		Player p = (Player) sender;

		String prefix = plugin.getConfig().getString("messages.prefix");

		// No args
		if (args.length == 0) {

			if (!p.hasPermission("simplegapple.use")) {
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.no-perms"));
				// Unlike the other branches this returns false, so Bukkit also sends the usage
				// text.
				return false;
			}

			// These lines already use section-sign codes, which the '&' translation leaves as they
			// are.
			plugin.sendColoredMessage(p, "§8[§6§lSimpleGapple§8]");
			plugin.sendColoredMessage(p, "§7Author: §eJordan Vale");
			plugin.sendColoredMessage(p, "§7Version: §e" + plugin.getDescription().getVersion());
			plugin.sendColoredMessage(p, "§7Commands: §e/simplegapple help");

			return true;
		}

		// args[0] == help
		if (args[0].equalsIgnoreCase("help")) {
			// Help is shown without any permission check.
			plugin.sendColoredMessage(p, "");
			plugin.sendColoredMessage(p, "  &6&lSimpleGapple v" + plugin.getDescription().getVersion());
			plugin.sendColoredMessage(p, "");
			plugin.sendColoredMessage(p, "  &e/simplegapple &7Main command");
			plugin.sendColoredMessage(p, "  &e/simplegapple help &7Shows the help menu");
			plugin.sendColoredMessage(p, "  &e/simplegapple reload &7Reloads the configuration");
			plugin.sendColoredMessage(p, "  &e/crapple resetcooldown <player> &7Resets a player's crapple cooldown");
			plugin.sendColoredMessage(p, "  &e/godapple resetcooldown <player> &7Resets a player's god apple cooldown");

			return true;
		}

		// args[0] == reload
		if (args[0].equalsIgnoreCase("reload")) {
			if (!p.hasPermission("gapple.reload")) {
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.no-perms"));
			} else {
				// Values read before the reload, such as a running countdown's prefix, keep their
				// old text.
				plugin.reloadConfig();
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.reload"));
			}

			return true;
		}

		// Any other first argument ends here silently.
		return true;
	}

}
