/*
 * Enforces per-player cooldowns on eating golden apples, with separate rules for the normal and
 * the enchanted kind. On each consume event it picks the kind from the item's durability and
 * checks that kind's enabled flag. It then checks the player's UUID in that kind's cooldown map,
 * which the plugin owns. A player already listed is blocked and told the time left; otherwise the
 * plugin starts the cooldown and reports its configured length.
 */
package me.nordanex.simplegapple.events;

import java.util.HashMap;
import java.util.UUID;

import me.nordanex.simplegapple.SimpleGapple;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class PlayerItemConsume implements Listener {
	
	/**
	 * Source of the config, both cooldown maps and message sending, all read fresh on each event.
	 */
	private SimpleGapple plugin;

	public PlayerItemConsume(SimpleGapple plugin) {
        this.plugin = plugin;
    }
	
	@EventHandler
	public void onPlayerItemConsume(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		String prefix = this.plugin.getConfig().getString("messages.prefix");
		HashMap<UUID, Integer> crappleCooldown = this.plugin.getCrappleCooldown();
		HashMap<UUID, Integer> godAppleCooldown = this.plugin.getGodAppleCooldown();
		
		// Durability 0 is the normal apple. The enabled flag must read true, ignoring case, or the
		// apple is eaten with no cooldown.
		if (e.getItem().getType() == Material.GOLDEN_APPLE && e.getItem().getDurability() == 0 && this.plugin.getConfig().getString("crapple.enabled").equalsIgnoreCase("true")) {
			if (crappleCooldown.containsKey(p.getUniqueId())) {
				// Cancelling stops the apple from being eaten, so the player keeps the item and
				// gets no effects.
				e.setCancelled(true);
				this.plugin.sendColoredMessage(p, prefix + this.plugin.getConfig().getString("crapple.on-cooldown").replace("%TIME%", this.plugin.getCooldown(crappleCooldown.get(p.getUniqueId()))));
			} else {
				// A first eat goes through and starts the timer. The message shows the full
				// configured length rather than the stored entry.
				this.plugin.addPlayerToCrappleCooldown(p.getUniqueId());
				this.plugin.sendColoredMessage(p, prefix + this.plugin.getConfig().getString("crapple.put-on-cooldown").replace("%TIME%", this.plugin.getCooldown(this.plugin.getConfig().getInt("crapple.cooldown"))));
			}
		} else if (e.getItem().getType() == Material.GOLDEN_APPLE && e.getItem().getDurability() == 1 && this.plugin.getConfig().getString("god-apple.enabled").equalsIgnoreCase("true")) {
			if (godAppleCooldown.containsKey(p.getUniqueId())) {
				e.setCancelled(true);
				this.plugin.sendColoredMessage(p, prefix + this.plugin.getConfig().getString("god-apple.on-cooldown").replace("%TIME%", this.plugin.getCooldown(godAppleCooldown.get(p.getUniqueId()))));
			} else {
				this.plugin.addPlayerToGodAppleCooldown(p.getUniqueId());
				this.plugin.sendColoredMessage(p, prefix + this.plugin.getConfig().getString("god-apple.put-on-cooldown").replace("%TIME%", this.plugin.getCooldown(this.plugin.getConfig().getInt("god-apple.cooldown"))));
			}
		}
	}

}
