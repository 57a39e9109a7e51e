/*
 * Drives the three commands through typed chat lines and compares the replies each player prints,
 * and also calls one executor directly. A player who joins with op passes every permission check
 * and any other player fails all of them, so most tests pair an op with a plain player. Each run
 * call empties the output buffer, so every assertion sees only what its own lines printed.
 */
package me.nordanex.simplegapple.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.nordanex.simplegapple.PluginTest;

import org.bukkit.Bukkit;
import org.junit.Test;

public class CommandsTest extends PluginTest {

	/**
	 * Ends in a newline because each message a player is sent is printed as its own line, after
	 * the player's name in brackets.
	 */
	private static final String NO_PERMS = PREFIX + "§cYou do not have permission to do that.\n";

	@Test
	public void simplegappleShowsInfoOrRefusesWithUsage() throws Exception {
		run("join Steve op", "join Alex");
		assertEquals("[Steve] §8[§6§lSimpleGapple§8]\n[Steve] §7Author: §eJordan Vale\n[Steve] §7Version: §e1.0\n"
				+ "[Steve] §7Commands: §e/simplegapple help\n", run("Steve /simplegapple"));
		// A refused /simplegapple sends the permission line and also returns false, which is why
		// the usage from plugin.yml follows it.
		assertEquals("[Alex] " + NO_PERMS + "[Alex] /simplegapple [help|reload]\n", run("Alex /simplegapple"));
	}

	@Test
	public void simplegappleHelpListsCommands() throws Exception {
		// Steve joins without op here, so the help list needs no permission.
		run("join Steve");
		assertTrue(run("Steve /simplegapple help")
				.contains("[Steve]   §e/godapple resetcooldown <player> §7Resets a player's god apple cooldown\n"));
	}

	@Test
	public void reloadReadsTheEditedConfigWithPermissionOnly() throws Exception {
		run("join Steve op", "join Alex");
		// Only the file on disk changes; the plug-in keeps the 30 it already loaded until a reload
		// is done.
		editConfig("cooldown: 30", "cooldown: 45");
		assertEquals("[Alex] " + NO_PERMS, run("Alex /simplegapple reload"));
		// Still 30 here, which shows that Alex's refused reload did not reload the config.
		assertTrue(run("Steve /crapple").contains("30 seconds"));
		assertEquals("[Steve] " + PREFIX + "§aThe configuration has been reloaded.\n", run("Steve /simplegapple reload"));
		assertTrue(run("Steve /crapple").contains("[Steve]   §eCooldown §8» §745 seconds\n"));
	}

	@Test
	public void crappleShowsEnabledStateAndCooldown() throws Exception {
		run("join Steve op", "join Alex");
		String out = run("Steve /crapple");
		assertTrue(out.contains("[Steve]   §6§lSimpleGapple Crapple Cooldown\n"));
		assertTrue(out.contains("[Steve]   §eEnabled §8» §7§aEnabled\n[Steve]   §eCooldown §8» §730 seconds\n"));
		assertEquals("[Alex] " + NO_PERMS, run("Alex /crapple"));
		// Any value other than true reads as disabled. reloadConfig is called directly here,
		// bypassing the reload command.
		editConfig("enabled: true", "enabled: off-for-now");
		plugin.reloadConfig();
		assertTrue(run("Steve /crapple").contains("§eEnabled §8» §7§cDisabled\n"));
	}

	@Test
	public void crappleResetcooldownTakesPlayerOffCooldown() throws Exception {
		// Alex eats so that he is on cooldown. Bob joins and quits so that a name that was once
		// online is refused just like one never seen.
		run("join Steve op", "join Alex", "join Bob", "eat Alex golden_apple 0", "quit Bob");
		String usage = "[Steve] " + PREFIX + "§cUsage: /crapple resetcooldown <player>\n";
		// Giving no name or two names both produce the executor's own prefixed usage message, not
		// the plugin.yml usage.
		assertEquals(usage + usage, run("Steve /crapple resetcooldown", "Steve /crapple resetcooldown Alex Bob"));
		String invalid = "[Steve] " + PREFIX + "§cThat player is not online.\n";
		assertEquals(invalid + invalid, run("Steve /crapple resetcooldown Bob", "Steve /crapple resetcooldown Nobody"));
		// Steve never ate, so resetting him is refused and the reply names him.
		assertEquals("[Steve] " + PREFIX + "§cSteve is not on golden apple cooldown.\n",
				run("Steve /crapple resetcooldown Steve"));
		assertEquals("[Alex] " + NO_PERMS, run("Alex /crapple resetcooldown Alex"));
		assertEquals("[Steve] " + PREFIX + "§aReset the golden apple cooldown of Alex.\n"
				+ "[Alex] " + PREFIX + "§aSteve reset your golden apple cooldown.\n", run("Steve /crapple resetcooldown Alex"));
		// A second later nothing is printed, and eating again is no longer stopped.
		assertEquals("", run("wait 1"));
		assertFalse(run("eat Alex golden_apple 0").contains("stopped"));
	}

	@Test
	public void godappleShowsAndResetsTheGodAppleCooldownOnly() throws Exception {
		// Alex eats both kinds and so sits in both maps, which lets the end check that only the
		// god apple entry was removed.
		run("join Steve op", "join Alex", "eat Alex golden_apple 0", "eat Alex golden_apple 1");
		String out = run("Steve /godapple");
		assertTrue(out.contains("[Steve]   §6§lSimpleGapple God Apple Cooldown\n"));
		assertTrue(out.contains("[Steve]   §eCooldown §8» §7120 seconds\n"));
		assertEquals("[Steve] " + PREFIX + "§aReset the god apple cooldown of Alex.\n"
				+ "[Alex] " + PREFIX + "§aSteve reset your god apple cooldown.\n", run("Steve /godapple resetcooldown Alex"));
		assertTrue(plugin.getGodAppleCooldown().isEmpty());
		assertEquals(1, plugin.getCrappleCooldown().size());
	}

	@Test
	public void consoleIsRefused() throws Exception {
		// Clears the lines printed at start-up, so the assertion below sees only the three
		// replies.
		run(); // the start's lines
		// Each refusal is followed by the plugin.yml usage with <command> replaced, so every
		// executor returns false for a non-player.
		assertEquals("§cYou must be a player to use this command.\n/simplegapple [help|reload]\n"
				+ "§cYou must be a player to use this command.\n/crapple [resetcooldown <player>]\n"
				+ "§cYou must be a player to use this command.\n/godapple [resetcooldown <player>]\n",
				run("/simplegapple", "/crapple resetcooldown Steve", "/godapple"));
	}

	@Test
	public void gappleRefusesConsoleAndPlayersWithoutPermission() throws Exception {
		run("join Alex");
		// Gapple is bound to no command here, so it is created and called directly with a null
		// Command.
		Gapple gapple = new Gapple(plugin);
		gapple.onCommand(server.getConsoleSender(), null, "gapple", new String[0]);
		gapple.onCommand(Bukkit.getPlayer("Alex"), null, "gapple", new String[] { "reload" });
		assertEquals("§cYou must be a player to use this command.\n[Alex] §cYou do not have permission to do that.\n",
				run());
	}
}
