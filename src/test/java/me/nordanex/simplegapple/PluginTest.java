package me.nordanex.simplegapple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in from its plugin.yml on the stand-in server, in a fresh plugins folder, and runs
 * typed lines on it as the server's console would.
 */
public abstract class PluginTest {

	protected static final String PREFIX = "§8[§6SimpleGapple§8] ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	protected Server server;
	protected SimpleGapple plugin;

	@Before
	public void startServer() throws Exception {
		// Autoflush puts each printed line in the buffer before run reads it. The new server also
		// becomes Bukkit's static server.
		server = new Server(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
		// Loading enables the plug-in at once, so its start lines stay in the buffer until the
		// first run call.
		plugin = (SimpleGapple) server.load(getClass().getClassLoader());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the lines and returns all printed since the last call. */
	protected String run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		// Emptying the buffer keeps each return to the lines printed since the previous call.
		printed.reset();
		return text;
	}

	/** Edits plugins/SimpleGapple/config.yml as a server owner would. */
	protected void editConfig(String from, String to) throws Exception {
		// The temporary folder is the plugins folder. Nothing rereads this file until reloadConfig
		// or the reload command runs.
		Path config = new File(folder.getRoot(), "SimpleGapple/config.yml").toPath();
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		Files.write(config, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
