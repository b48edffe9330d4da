// Stand-in for the Bukkit API: a YAML configuration on dotted paths, read and written by SnakeYAML.
// What the file sets wins over addDefault.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();
	private boolean copyDefaults, copyHeader;
	private String header = "";

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options copyHeader(boolean value) {
			copyHeader = value;
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public boolean getBoolean(String path) {
		// A set value that is not a Boolean gives false here, where Bukkit falls back to the
		// default.
		return get(path) instanceof Boolean b && b;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		// A set value that is not a list gives an empty list here, where Bukkit falls back to the
		// default list.
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
	}

	private Object get(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			node = node instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return node != null ? node : defaults.get(path);
	}

	@SuppressWarnings("unchecked")
	private void copyDefault(String path, Object value) {
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		map.putIfAbsent(keys[keys.length - 1], value);
	}

	public void load(File file) throws IOException {
		if (file.exists()) values = Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), values);
	}

	public void save(File file) throws IOException {
		if (copyDefaults) defaults.forEach(this::copyDefault);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(dumper).dump(values);
		if (copyHeader && !header.isEmpty()) text = "# " + header.replace("\n", "\n# ") + "\n\n" + text;
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
