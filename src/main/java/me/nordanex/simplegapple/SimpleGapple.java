/*
 * Keeps per-player countdowns, in seconds, for two kinds of apple, each in a map from UUID to
 * remaining seconds. Each countdown runs as a once-per-second scheduler task that lowers the count
 * and tells the player, if online, when it hits zero. On enable it saves the default config,
 * prints a banner, and registers three command executors and one listener, each given this
 * instance so they read and clear the same maps. Each start records its task in a timer map, so a
 * later start for the same player makes the earlier task cancel itself.
 */
package me.nordanex.simplegapple;

import java.util.HashMap;
import java.util.UUID;

import me.nordanex.simplegapple.commands.CMDCrapple;
import me.nordanex.simplegapple.commands.CMDGodApple;
import me.nordanex.simplegapple.commands.CMDSimpleGapple;
import me.nordanex.simplegapple.events.PlayerItemConsume;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SimpleGapple extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable and cleared in onDisable; the timer tasks read config and schedule through
	 * it, so they rely on it being set while they run.
	 */
	private static SimpleGapple plugin;

	/**
	 * A key is present while the player is on crapple cooldown; the timer reaching zero and the
	 * resetcooldown command both remove it, and callers test membership with containsKey.
	 */
	private HashMap<UUID, Integer> crappleCooldown = new HashMap<>();
	/**
	 * God apple counterpart of crappleCooldown, read and cleared the same way.
	 */
	private HashMap<UUID, Integer> godAppleCooldown = new HashMap<>();

	/**
	 * Maps a player's UUID to the countdown now running; an older one for the same UUID ends on its
	 * next tick.
	 */
	private HashMap<UUID, BukkitRunnable> crappleTimers = new HashMap<>();
	/**
	 * God apple counterpart of crappleTimers.
	 */
	private HashMap<UUID, BukkitRunnable> godAppleTimers = new HashMap<>();

	@Override
	public void onEnable() {
		// Assigned first because the banner below reads the version through this field.
		plugin = this;

		// copyDefaults plus saveDefaultConfig writes config.yml when it is absent and lets missing
		// keys fall back on the bundled defaults.
		loadConfig();

		sendConsoleMessage("-------------------------------");
		sendConsoleMessage("&6&lSimpleGapple");
		sendConsoleMessage("    &7Author: &eJordan Vale");
		sendConsoleMessage("    &7Version: &e" + plugin.getDescription().getVersion());
		sendConsoleMessage("    &7Description: &eSimple Golden apple cooldown plugin.");
		sendConsoleMessage("-------------------------------");

		loadCommands();
		loadEvents();
	}

	@Override
	public void onDisable() {
		plugin = null;
	}

	/**
	 * The '&' codes become colour codes, so "&aDone" is shown in green.
	 */
	public void sendConsoleMessage(String msg) {
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}

	public void sendColoredMessage(Player p, String msg) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}

	public void addPlayerToCrappleCooldown(UUID uuid) {

		// The prefix is read once when the countdown starts, so a reload during it does not change
		// the prefix of the final message, while the cooldown-over text is read at the end.
		String prefix = plugin.getConfig().getString("messages.prefix");

		// Putting a new value restarts the count; the new timer replaces any still running for this
		// UUID.
		crappleCooldown.put(uuid, getConfig().getInt("crapple.cooldown"));

		// The initializer runs before runTaskTimer, so the timer map already points at this task
		// on its first tick. The first run comes after 20 ticks and then every 20; with a cooldown
		// of 3 the value goes 3, 2, 1, 0 on three ticks, and the fourth tick, about four seconds
		// after start, removes the entry and sends the message.
		new BukkitRunnable() {
			{
				crappleTimers.put(uuid, this);
			}

			@Override
			public void run() {
				// An entry removed elsewhere, such as by a resetcooldown command, or a newer timer
				// for this UUID ends this timer on its next tick without a message.
				if (crappleCooldown.containsKey(uuid) && crappleCooldown.get(uuid) != null
						&& crappleTimers.get(uuid) == this) {
					if (crappleCooldown.get(uuid) == 0) {
						// The player is offline, so the entry is dropped with nobody to message.
						if (Bukkit.getPlayer(uuid) == null) {
							crappleCooldown.remove(uuid);
							this.cancel();
							return;
						}

						crappleCooldown.remove(uuid);
						sendColoredMessage(Bukkit.getPlayer(uuid),
								prefix + plugin.getConfig().getString("crapple.cooldown-over"));

						this.cancel();
					} else {
						crappleCooldown.put(uuid, crappleCooldown.get(uuid) - 1);
					}
				} else {
					this.cancel();
				}

			}

		}.runTaskTimer(plugin, 20, 20);

	}

	public void addPlayerToGodAppleCooldown(UUID uuid) {

		String prefix = plugin.getConfig().getString("messages.prefix");

		// Putting a new value restarts the count, as for crapple.
		godAppleCooldown.put(uuid, getConfig().getInt("god-apple.cooldown"));

		new BukkitRunnable() {
			{
				godAppleTimers.put(uuid, this);
			}

			@Override
			public void run() {
				if (godAppleCooldown.containsKey(uuid) && godAppleCooldown.get(uuid) != null
						&& godAppleTimers.get(uuid) == this) {
					// Same countdown rules as the crapple timer: zero ends it, an offline player
					// is dropped without a message, and a missing entry or newer timer cancels it.
					if (godAppleCooldown.get(uuid) == 0) {
						if (Bukkit.getPlayer(uuid) == null) {
							godAppleCooldown.remove(uuid);
							this.cancel();
							return;
						}

						godAppleCooldown.remove(uuid);
						sendColoredMessage(Bukkit.getPlayer(uuid),
								prefix + plugin.getConfig().getString("god-apple.cooldown-over"));

						this.cancel();
					} else {
						godAppleCooldown.put(uuid, godAppleCooldown.get(uuid) - 1);
					}
				} else {
					this.cancel();
				}

			}

		}.runTaskTimer(plugin, 20, 20);

	}

	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}

	private void loadCommands() {
		// getCommand returns null for a name not declared in the plugin description, so these
		// three names must be declared there.
		getCommand("simplegapple").setExecutor(new CMDSimpleGapple(this));
		getCommand("crapple").setExecutor(new CMDCrapple(this));
		getCommand("godapple").setExecutor(new CMDGodApple(this));
		// The count comes from the commands declared in the plugin description, not from the
		// setExecutor calls above.
		sendConsoleMessage("&a[*] Successfully loaded " + getDescription().getCommands().size() + " command(s).");
	}

	private void loadEvents() {
		getServer().getPluginManager().registerEvents(new PlayerItemConsume(this), this);
		sendConsoleMessage("&a[*] Successfully loaded plugin events.");
	}

	public HashMap<UUID, Integer> getGodAppleCooldown() {
		return godAppleCooldown;
	}

	public HashMap<UUID, Integer> getCrappleCooldown() {
		return crappleCooldown;
	}

	/**
	 * Later checks override earlier ones: 125 gives "2m and 5s", 120 gives "2m", 45 gives "45s",
	 * and 0 gives "0s" because the minutes test runs after the seconds test.
	 */
	public String getCooldown(int cooldown) {
		int minutes = cooldown / 60;
		int seconds = cooldown % 60;

		String time = minutes + "m and " + seconds + "s";

		if (seconds == 0) {
			time = minutes + "m";
		}

		if (minutes == 0) {
			time = seconds + "s";
		}

		if (minutes >= 1 && seconds == 0)
			time = minutes + "m";

		if (minutes >= 1 && seconds > 0) {
			time = minutes + "m and " + seconds + "s";
		}

		return time;
	}

}
