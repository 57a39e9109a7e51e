/*
 * Checks that enabling the plug-in on the test server writes config.yml, prints its banner and
 * load counts, binds each of the three commands to its executor and registers the consume
 * listener. It also checks that cooldown seconds are rendered as minutes and seconds.
 */
package me.nordanex.simplegapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import me.nordanex.simplegapple.commands.CMDCrapple;
import me.nordanex.simplegapple.commands.CMDGodApple;
import me.nordanex.simplegapple.commands.CMDSimpleGapple;

import org.junit.Test;

public class SimpleGappleTest extends PluginTest {

	@Test
	public void enablingWritesConfigAndRegistersCommandsAndListener() throws Exception {
		// With no lines, run only collects what onEnable printed while startServer loaded the
		// plug-in.
		String out = run();
		assertTrue(new File(folder.getRoot(), "SimpleGapple/config.yml").isFile());
		assertTrue(out.contains("§6§lSimpleGapple\n    §7Author: §eJordan Vale\n    §7Version: §e1.0\n"));
		assertTrue(out.contains("§a[*] Successfully loaded 3 command(s).\n§a[*] Successfully loaded plugin events.\n"));
		assertTrue(server.getCommand("simplegapple").getExecutor() instanceof CMDSimpleGapple);
		assertTrue(server.getCommand("crapple").getExecutor() instanceof CMDCrapple);
		assertTrue(server.getCommand("godapple").getExecutor() instanceof CMDGodApple);
		// A durability-0 golden apple only puts Steve into the crapple map if the listener was
		// registered, so the listener is checked through that effect.
		run("join Steve", "eat Steve golden_apple 0");
		assertTrue(plugin.getCrappleCooldown().containsKey(server.getOnlinePlayers().get(0).getUniqueId()));
	}

	@Test
	public void cooldownTextShowsMinutesAndSeconds() {
		// 125 seconds is 2 whole minutes with 5 left over. A zero part is dropped, so 120 gives
		// just 2m, yet 0 still gives 0s.
		assertEquals("2m and 5s", plugin.getCooldown(125));
		assertEquals("2m", plugin.getCooldown(120));
		assertEquals("45s", plugin.getCooldown(45));
		assertEquals("0s", plugin.getCooldown(0));
	}
}
