/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private long ticksLeft;
	private long period;
	private boolean cancelled;

	/** Runs this task after delay ticks, then every period ticks, 20 ticks a second. */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.ticksLeft = delay;
		this.period = period;
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		// Only sets a flag here. Bukkit throws on a task that was never scheduled.
		cancelled = true;
	}

	/** Called by the host once a tick; runs the task when it is due and tells whether it has ended. */
	public boolean tick() {
		if (!cancelled && --ticksLeft <= 0) {
			ticksLeft = period;
			run();
		}
		return cancelled;
	}
}
