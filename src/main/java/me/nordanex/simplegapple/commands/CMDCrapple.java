/*
 * Handles /crapple for players only: with no arguments it shows whether the crapple cooldown is
 * enabled and its configured length, and with "resetcooldown <player>" it removes that online
 * player's entry from the shared cooldown map and messages both players. Removing the entry is
 * enough to end the countdown, since the running timer cancels itself on its next tick once the
 * key is gone. Both branches check their own permission first and report errors through configured
 * message keys behind the shared prefix.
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

public class CMDCrapple implements CommandExecutor {

	private SimpleGapple plugin;

	public CMDCrapple(SimpleGapple plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {
			plugin.sendConsoleMessage(plugin.getConfig().getString("messages.must-be-player"));
			// Returning false makes Bukkit also send the command's usage text to the console.
			return false;
		}

		Player p = (Player) sender;

		String prefix = plugin.getConfig().getString("messages.prefix");

		// This is the plugin's own map, not a copy, so the removal below changes the state the
		// timers read.
		HashMap<UUID, Integer> crappleCooldown = plugin.getCrappleCooldown();

		// No args
		if (args.length == 0) {
			if (!p.hasPermission("simplegapple.crapple.use")) {
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.no-perms"));
				return true;
			}

			String isEnabled;

			// Compared as text, so "true" in any letter case counts as enabled and any other value
			// as disabled.
			if (plugin.getConfig().getString("crapple.enabled").equalsIgnoreCase("true")) {
				isEnabled = "&aEnabled";
			} else {
				isEnabled = "&cDisabled";
			}

			plugin.sendColoredMessage(p, "");
			plugin.sendColoredMessage(p, "  &6&lSimpleGapple Crapple Cooldown");
			plugin.sendColoredMessage(p, "");
			plugin.sendColoredMessage(p, "  &eEnabled &8» &7" + isEnabled);
			plugin.sendColoredMessage(p, "  &eCooldown &8» &7" + plugin.getConfig().getInt("crapple.cooldown") + " seconds");
			plugin.sendColoredMessage(p, "");
			return true;
		}

		// /crapple resetcooldown <player>
		if (args[0].equalsIgnoreCase("resetcooldown")) {
			if (!p.hasPermission("simplegapple.crapple.resetcooldown")) {
				plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("messages.no-perms"));
				return true;
			}

			if (args.length != 2) {
				plugin.sendColoredMessage(p,
						prefix + plugin.getConfig().getString("crapple.resetcooldown-command-usage"));
				return true;
			}

			// Only online players are found here; anyone else gets the invalid-player message.
			Player target = Bukkit.getPlayer(args[1]);

			if (target == null) {
				plugin.sendColoredMessage(p,
						prefix + plugin.getConfig().getString("crapple.resetcooldown-invalid-player"));
				return true;
			}

			if (!crappleCooldown.containsKey(target.getUniqueId())) {
				plugin.sendColoredMessage(p,
						prefix + plugin.getConfig().getString("crapple.resetcooldown-player-isnt-on-cooldown")
								.replace("%PLAYER%", target.getName()));
				return true;
			}

			// The cooldown ends at once; the timer finds the key gone on its next tick and cancels
			// without sending the cooldown-over message.
			crappleCooldown.remove(target.getUniqueId());

			plugin.sendColoredMessage(p, prefix + plugin.getConfig().getString("crapple.resetcooldown-success-sender")
					.replace("%PLAYER%", target.getName()));

			// Here %PLAYER% is the sender's name, while in the sender's message it is the
			// target's.
			plugin.sendColoredMessage(target, prefix + plugin.getConfig().getString("crapple.resetcooldown-success-target")
					.replace("%PLAYER%", sender.getName()));

		}

		// An unknown first argument also ends here with true, so no usage text is shown.
		return true;
	}

}
