/*
 * Handles /godapple for players only, mirroring the crapple command on the god apple map and
 * config keys: no arguments shows the enabled flag and cooldown length, and "resetcooldown
 * <player>" clears an online player's god apple cooldown. The cleared key is what stops the god
 * apple timer, which cancels on its next tick without a cooldown-over message. Each branch has its
 * own permission node under simplegapple.god-apple.
 */
package me.nordanex.simplegapple.commands;

import java.util.HashMap;
import java.util.UUID;

import me.nordanex.simplegapple.SimpleGapple;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDGodApple implements CommandExecutor {

	private SimpleGapple plugin;

	public CMDGodApple(SimpleGapple plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {
			plugin.sendConsoleMessage(plugin.getConfig().getString("messages.must-be-player"));
			// Returning false makes Bukkit add the command's usage text for the console.
			return false;
		}

		Player p = (Player) sender;

		String prefix = plugin.getConfig().getString("messages.prefix");

		// The live god apple map from the plugin, so removing a key here is seen by its timer.
		HashMap<UUID, Integer> godAppleCooldown = plugin.getGodAppleCooldown();

		// No args
		if (args.length == 0) {
			if (!p.hasPermission("simplegapple.god-apple.use")) {
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.no-perms"));
				return true;
			}

			String isEnabled;

			// Any case of "true" shows as enabled; every other value shows as disabled.
			if (plugin.getConfig().getString("god-apple.enabled").equalsIgnoreCase("true")) {
				isEnabled = "&aEnabled";
			} else {
				isEnabled = "&cDisabled";
			}

			plugin.sendColoredMessage(p, "");
			plugin.sendColoredMessage(p, "  &6&lSimpleGapple God Apple Cooldown");
			plugin.sendColoredMessage(p, "");
			plugin.sendColoredMessage(p, "  &eEnabled &8» &7" + isEnabled);
			plugin.sendColoredMessage(p, "  &eCooldown &8» &7" + plugin.getConfig().getInt("god-apple.cooldown") + " seconds");
			plugin.sendColoredMessage(p, "");
			return true;
		}

		// /godapple resetcooldown <player>
		if (args[0].equalsIgnoreCase("resetcooldown")) {
			if (!p.hasPermission("simplegapple.god-apple.resetcooldown")) {
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.no-perms"));
				return true;
			}

			if (args.length != 2) {
				plugin.sendColoredMessage(p,
						prefix + plugin.getConfig().getString("god-apple.resetcooldown-command-usage"));
				return true;
			}

			// Lookup covers online players only.
			Player target = Bukkit.getPlayer(args[1]);

			if (target == null) {
				plugin.sendColoredMessage(p,
						prefix + plugin.getConfig().getString("god-apple.resetcooldown-invalid-player"));
				return true;
			}

			// Checked first so a player without an active god apple cooldown gets its own message
			// instead of a success.
			if (!godAppleCooldown.containsKey(target.getUniqueId())) {
				plugin.sendColoredMessage(p,
						prefix + plugin.getConfig().getString("god-apple.resetcooldown-player-isnt-on-cooldown")
								.replace("%PLAYER%", target.getName()));
				return true;
			}

			godAppleCooldown.remove(target.getUniqueId());

			plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("god-apple.resetcooldown-success-sender")
					.replace("%PLAYER%", target.getName()));

			// The target is told who reset them: %PLAYER% here is the sender's name.
			plugin.sendColoredMessage(target, prefix + plugin.getConfig().getString("god-apple.resetcooldown-success-target")
					.replace("%PLAYER%", sender.getName()));

		}

		// Other first arguments fall through to here and show nothing.
		return true;
	}

}
