/*
 * Checks the consume listener. A golden apple of durability 0 and a god apple of durability 1 each
 * start their own cooldown. Eating again during a cooldown is cancelled with the time left, and a
 * notice follows when the cooldown ends. Time moves only through wait lines, at 20 ticks a second.
 */
package me.nordanex.simplegapple.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import me.nordanex.simplegapple.PluginTest;

import org.junit.Test;

public class PlayerItemConsumeTest extends PluginTest {

	@Test
	public void goldenAppleCooldownCancelsEatingUntilItRunsOut() throws Exception {
		run("join Steve");
		assertEquals("[Steve] " + PREFIX + "§7You can eat another golden apple in §e30s§7.\nSteve ate GOLDEN_APPLE\n",
				run("eat Steve golden_apple 0"));
		// 10 of the 30 seconds have passed, so 20 are left.
		assertEquals("[Steve] " + PREFIX + "§cYou can not eat a golden apple for another §e20s§c.\n"
				+ "Steve was stopped from eating GOLDEN_APPLE\n", run("wait 10", "eat Steve golden_apple 0"));
		// At the 30-second mark no notice has come yet; it arrives within the following second.
		assertEquals("", run("wait 20"));
		assertEquals("[Steve] " + PREFIX + "§aYou can eat a golden apple again.\n", run("wait 1"));
		assertTrue(run("eat Steve golden_apple 0").endsWith("Steve ate GOLDEN_APPLE\n"));
	}

	@Test
	public void godAppleHasItsOwnCooldown() throws Exception {
		run("join Steve");
		assertTrue(run("eat Steve golden_apple 1").contains("§7You can eat another god apple in §e2m§7."));
		assertTrue(run("eat Steve golden_apple 0").endsWith("Steve ate GOLDEN_APPLE\n"));
		// 120 seconds less the 5 waited leaves 115, shown as 1m and 55s.
		assertEquals("[Steve] " + PREFIX + "§cYou can not eat a god apple for another §e1m and 55s§c.\n"
				+ "Steve was stopped from eating GOLDEN_APPLE\n", run("wait 5", "eat Steve golden_apple 1"));
		// 5 plus 116 seconds passes the 120-second god apple cooldown, which also empties the map.
		assertTrue(run("wait 116").contains("[Steve] " + PREFIX + "§aYou can eat a god apple again.\n"));
		assertTrue(plugin.getGodAppleCooldown().isEmpty());
	}

	@Test
	public void disabledAppleAndOtherItemsAreLeftAlone() throws Exception {
		// String.replace changes every occurrence, so both apples end up disabled, as the two
		// empty maps confirm.
		editConfig("enabled: true", "enabled: false");
		plugin.reloadConfig();
		run("join Steve");
		assertEquals("Steve ate GOLDEN_APPLE\nSteve ate GOLDEN_APPLE\nSteve ate APPLE\n",
				run("eat Steve golden_apple 0", "eat Steve golden_apple 1", "eat Steve apple"));
		assertTrue(plugin.getCrappleCooldown().isEmpty() && plugin.getGodAppleCooldown().isEmpty());
	}

	@Test
	public void playerWhoQuitIsDroppedSilently() throws Exception {
		run("join Steve", "eat Steve golden_apple 0", "quit Steve");
		// Steve has quit, so nothing is printed when his cooldown ends, yet his entry is still
		// removed.
		assertEquals("", run("wait 31"));
		assertTrue(plugin.getCrappleCooldown().isEmpty());
	}
}
