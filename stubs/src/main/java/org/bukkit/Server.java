/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. This is the host's part:
 * it loads one plug-in from its plugin.yml, runs its commands, events and tasks, and reads typed lines. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	private final File pluginsFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.server = this;
	}

	/** Usage: java -jar bukkit-standin.jar <plug-in jar>, then typed lines (see run) until "stop". */
	public static void main(String[] args) throws Exception {
		URL[] jars = new URL[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]).toURI().toURL();
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(new File("plugins"), out);
		server.load(new URLClassLoader(jars, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		server.stop();
	}

	/** Creates the main class that plugin.yml names, with its commands, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		description.getCommands().forEach((name, keys) -> commands.put(name, new PluginCommand(name, (String) keys.get("usage"))));
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
	}

	/**
	 * One typed line: "join <name> [op]", "quit <name>", "<name> /<command> [args]", "/<command> [args]"
	 * (the console), "eat <name> <material> [durability]" or "wait <seconds>".
	 */
	public void run(String line) throws ReflectiveOperationException {
		String typed = line.trim();
		String[] words = typed.split("\\s+");
		if (words[0].startsWith("/")) {
			dispatch(console, typed.substring(1));
		} else if (words[0].equals("join")) {
			players.add(new Player(words[1], words.length > 2 && words[2].equals("op"), out));
		} else if (words[0].equals("wait")) {
			for (int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) {
				tick();
			}
		} else {
			String name = words[0].equals("quit") || words[0].equals("eat") ? words[1] : words[0];
			Player player = Bukkit.getPlayer(name);
			if (player == null) {
				out.println("No player " + name + " is online.");
			} else if (words[0].equals("quit")) {
				players.remove(player);
			} else if (words[0].equals("eat")) {
				Material material = Material.valueOf(words[2].toUpperCase());
				PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player,
						new ItemStack(material, words.length > 3 ? Short.parseShort(words[3]) : 0));
				pluginManager.callEvent(event);
				out.println(player.getName() + (event.isCancelled() ? " was stopped from eating " : " ate ") + material);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(player, typed.substring(words[0].length()).trim().substring(1));
			} else {
				out.println("Unknown line: " + line);
			}
		}
	}

	/** Runs a command line; when its executor returns false the sender gets the usage from plugin.yml. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		// A command with no executor set is reported as unknown here, while in Bukkit a plugin
		// command's executor defaults to its owning plugin.
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	/** One server tick; 20 make a second. */
	private void tick() {
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (task.tick()) {
				tasks.remove(task);
			}
		}
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Returns the host's own mutable list, while Bukkit gives callers an unmodifiable view of the
	 * online players.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}
}
