/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file read by dotted paths; a key it lacks falls back to the defaults, if any. */
public class FileConfiguration {

	private final Map<?, ?> root;
	private final FileConfiguration defaults;
	private final Options options = new Options();

	public FileConfiguration(InputStream in, FileConfiguration defaults) {
		Map<?, ?> loaded = in == null ? null : new Yaml().load(in);
		this.root = loaded == null ? new HashMap<>() : loaded;
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** Any value's text, so "enabled: true" gives "true"; null when no file holds the key. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public Options options() {
		return options;
	}

	public static class Options {

		/** Whether saving would write the defaults into the file: nothing here, as this stand-in never saves. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
}
